/*
 * Exposes the content frame of an app-bar layout and the binding of the toolbar layout included in
 * it, so callers can reach the toolbar's views through toolbarLayout.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AppBarBinding3 extends ViewDataBinding {
    public final FrameLayout content;
    /**
     * A nested binding for the included layout, not a plain view; its views are reached through
     * its own fields.
     */
    public final CustomToolbarBinding toolbarLayout;

    protected AppBarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout content, CustomToolbarBinding toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.toolbarLayout = toolbarLayout;
    }
}
