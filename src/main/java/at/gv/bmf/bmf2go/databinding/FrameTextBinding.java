/*
 * Pairs a FrameLayout with a TextView and exposes both as final fields. The class has no inflate,
 * bind or bindable variable of its own, and it is abstract. An instance can therefore exist only
 * through a concrete subclass constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameTextBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView label;

  protected FrameTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView label) {
    // Both views are stored as passed, after the base constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.label = label;
  }
}
