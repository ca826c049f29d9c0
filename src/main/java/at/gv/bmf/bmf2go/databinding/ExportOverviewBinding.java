/*
 * Binds three row containers and four value text views of the fragment_export_overview layout to
 * an ExportViewModel. Unlike the inflating bindings, it attaches to a view that is already
 * inflated: bind hands the view and layout id to ViewDataBinding.bind. The caller then supplies
 * the model through setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class ExportOverviewBinding extends ViewDataBinding {

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final TextView value1;

    public final TextView value2;

    public final TextView value3;

    public final TextView value4;

    /**
     * Protected holder of the model given to setViewModel, read by the implementing subclass when
     * filling the rows and values.
     */
    protected ExportViewModel viewModel;

    protected ExportOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout row1, LinearLayout row2, LinearLayout row3, TextView value1, TextView value2,
        TextView value3, TextView value4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public abstract void setViewModel(ExportViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component, the usual form when no custom component is in use.
     */
    public static ExportOverviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExportOverviewBinding bind(View view, Object component) {
        return ViewDataBinding.<ExportOverviewBinding>bind(component, view, R.layout.fragment_export_overview);
    }
}
