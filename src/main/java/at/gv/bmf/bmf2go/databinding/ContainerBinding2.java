/*
 * Holds the two views of a container layout: a FrameLayout and a nested CustomToolbarBinding. The
 * constructor runs the base ViewDataBinding setup and then stores both references, which stay
 * fixed because the fields are final.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final at.gv.bmf.bmf2go.databinding.CustomToolbarBinding placeholder;

    protected ContainerBinding2(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout container
        , at.gv.bmf.bmf2go.databinding.CustomToolbarBinding placeholder
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.placeholder = placeholder;
    }
}
