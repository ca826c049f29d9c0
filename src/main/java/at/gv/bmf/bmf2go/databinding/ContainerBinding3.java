package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * toolbar is the included layout_custom_toolbar's binding, so the toolbar's views are reached
 * through it.
 */
public abstract class ContainerBinding3 extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CustomToolbarBinding toolbar;

  protected ContainerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, CustomToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolbar = toolbar;
  }
}
