/*
 * Holds a FrameLayout and a CustomToolbarBinding, with no factory method or binding variables.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  /**
   * Unlike frameLayout, this is a binding, so its views are reached through its own fields.
   */
  public final CustomToolbarBinding innerBinding;

  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, CustomToolbarBinding innerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.innerBinding = innerBinding;
  }
}
