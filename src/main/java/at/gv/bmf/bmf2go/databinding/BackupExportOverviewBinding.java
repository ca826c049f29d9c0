/*
 * Wraps an already inflated backup export overview view. It gives typed access to the date and
 * time rows, their texts, the amount and the note, and to the backup view model they display. bind
 * attaches to an existing view instead of inflating: it creates the binding registered for
 * R.layout.fragment_backup_export_overview and casts it, so the view must come from that layout.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.backup.BackupViewModel;

public abstract class BackupExportOverviewBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final LinearLayout dateRow;
    public final LinearLayout timeRow;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView amountText;
    public final TextView noteText;
    protected BackupViewModel viewModel;

    protected BackupExportOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
    , LinearLayout dateRow
    , LinearLayout timeRow
    , TextView dateText
    , TextView timeText
    , TextView amountText
    , TextView noteText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.dateRow = dateRow;
        this.timeRow = timeRow;
        this.dateText = dateText;
        this.timeText = timeText;
        this.amountText = amountText;
        this.noteText = noteText;
    }

    /**
     * Abstract because the subclass decides which of the views read from the view model.
     */
    public abstract void setViewModel(BackupViewModel viewModel);

    /**
     * Delegates with the default binding component, which fits callers that inflated the layout
     * themselves.
     */
    public static BackupExportOverviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BackupExportOverviewBinding bind(View view, Object _bindingComponent) {
        // The superclass bind builds the binding for this view and layout id. A view from any
        // other layout would make the cast fail.
        return (BackupExportOverviewBinding)bind(_bindingComponent, view, R.layout.fragment_backup_export_overview);
    }
}
