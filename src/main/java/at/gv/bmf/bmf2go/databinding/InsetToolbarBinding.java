/*
 * Exposes an inset toolbar layout's app bar, inset frame and toolbar as final fields. It has no
 * variables or helpers, so a subclass constructor supplies the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.InsetFrameLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class InsetToolbarBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final InsetFrameLayout insetContainer;

  public final Toolbar toolbar;

  protected InsetToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, InsetFrameLayout insetContainer, Toolbar toolbar) {
    // The local field count is passed through so the base class can track observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.insetContainer = insetContainer;
    this.toolbar = toolbar;
  }
}
