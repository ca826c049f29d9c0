package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a FrameLayout root wrapping an included CustomToolbarBinding binding. A subclass
 * supplies both.
 */
public abstract class FrameContentBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final CustomToolbarBinding toolbar;

    protected FrameContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameLayout
    , CustomToolbarBinding contentBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbar = contentBinding;
    }
}
