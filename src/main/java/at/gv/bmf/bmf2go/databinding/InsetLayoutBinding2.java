package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.InsetFrameLayout;

/**
 * Base binding for a layout whose InsetFrameLayout root wraps an included CustomToolbarBinding binding.
 * A subclass supplies both.
 */
public abstract class InsetLayoutBinding2 extends ViewDataBinding {
    public final InsetFrameLayout insetLayout;
    public final CustomToolbarBinding toolbar;

    protected InsetLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , InsetFrameLayout insetLayout
    , CustomToolbarBinding contentBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.insetLayout = insetLayout;
        this.toolbar = contentBinding;
    }
}
