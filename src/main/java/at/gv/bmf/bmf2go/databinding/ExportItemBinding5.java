/*
 * Pairs a FrameLayout and a CustomToolbarBinding footer with an ExportViewModel variable. It has
 * no inflate or bind helper, so a concrete subclass creates it and implements setExportItem.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class ExportItemBinding5 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout frame;
    @NonNull
    public final CustomToolbarBinding footer;
    // variables
    protected ExportViewModel exportItem;

    /*
    setters
     */
    public abstract void setExportItem(@Nullable ExportViewModel ExportItem);

    protected ExportItemBinding5(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull android.widget.FrameLayout frame, @NonNull CustomToolbarBinding footer) {
        super(bindingComponent, root, localFieldCount);
        this.frame = frame;
        this.footer = footer;
    }
}
