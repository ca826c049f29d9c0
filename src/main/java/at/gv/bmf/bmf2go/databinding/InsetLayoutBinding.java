/*
 * Abstract binding for a layout that has an InsetFrameLayout and a header, which is held as a
 * nested CustomToolbarBinding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.InsetFrameLayout;

public abstract class InsetLayoutBinding extends ViewDataBinding {
  public final InsetFrameLayout insetLayout;

  public final CustomToolbarBinding header;

  protected InsetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InsetFrameLayout insetLayout, CustomToolbarBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insetLayout = insetLayout;
    this.header = header;
  }
}
