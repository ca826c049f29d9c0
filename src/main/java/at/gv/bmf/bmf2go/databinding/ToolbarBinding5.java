/*
 * Holds the content frame and toolbar of activity_report for a generated subclass, which maps both
 * from the layout and passes them to the protected constructor; the final fields never change
 * after that.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the content frame and the toolbar of activity_report, with no bindable variables.
 */
public abstract class ToolbarBinding5 extends ViewDataBinding {
  @NonNull
  public final FrameLayout mContent;

  @NonNull
  public final Toolbar mToolbar;

  protected ToolbarBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mContent, Toolbar mToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mContent = mContent;
    this.mToolbar = mToolbar;
  }
}
