/*
 * Holds the two views of a layout that has a FrameLayout container and an AppCompat Toolbar. The
 * constructor runs the base ViewDataBinding setup and then stores both references. It has no
 * variables and no factory methods.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameToolbarBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected FrameToolbarBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout container
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.toolbar = toolbar;
    }
}
