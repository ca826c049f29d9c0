/*
 * Exposes a scaffold layout's app bar, toolbar, coordinator and content frame as final fields, so
 * callers reach them without view lookups. It has no bound variables and no inflate or bind
 * helpers, so instances come only from a subclass constructor that passes in views already
 * located.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarScaffoldBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final FrameLayout contentContainer;

  public final CoordinatorLayout coordinator;

  public final Toolbar toolbar;

  protected AppBarScaffoldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentContainer, CoordinatorLayout coordinator,
      Toolbar toolbar) {
    // _localFieldCount is passed through so the base class can size its tracking of observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }
}
