/*
 * Holds the container, divider and two text views of a clickable row, with one binding variable, a
 * click listener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableRowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * The title argument is stored in description and subtitle in title.
   */
  protected ClickableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, FrameLayout container, View divider, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = title;
    this.container = container;
    this.divider = divider;
    this.title = subtitle;
  }

  /**
   * Despite its name, this sets a binding variable on this binding, not View.setOnClickListener on
   * the root, since a ViewDataBinding is not a View.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener clickHandler);
}
