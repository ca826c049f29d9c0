/*
 * Abstract binding that holds a FrameLayout container and the included custom toolbar binding as
 * containerContent. It declares no inflate helpers and no variables, so a subclass supplies the
 * rest.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final CustomToolbarBinding containerContent;

    protected ContainerBinding(Object dataBindingComponent, View view, int i, FrameLayout frameLayout, CustomToolbarBinding customToolbarBinding) {
        super(dataBindingComponent, view, i);
        this.container = frameLayout;
        this.containerContent = customToolbarBinding;
    }
}
