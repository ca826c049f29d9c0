/*
 * Holds the frame that hosts screen content and the binding of the included custom toolbar, both
 * passed in by a concrete subclass and kept as final fields for direct access.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding  {

    public final FrameLayout contentContainer;
    public final CustomToolbarBinding includedBar;

    protected ContentBinding(Object _bindingComponent, View _root,  int _localFieldCount
        , FrameLayout contentContainer
        , CustomToolbarBinding includedBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
        this.includedBar = includedBar;
    }

}
