/*
 * Holds an AppBarLayout, a Toolbar and a content FrameLayout, with no binding variables or factory
 * methods; it only stores the three views passed to its constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBinding3 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each argument is stored in the field of the same name.
   */
  protected ToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout contentContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
  }
}
