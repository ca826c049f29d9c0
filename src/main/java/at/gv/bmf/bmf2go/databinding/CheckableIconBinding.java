/*
 * Holds the container, title and icon views of a checkable icon item with two binding variables, a
 * nullable checked flag and a click listener, each set through an abstract setter.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableIconBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected Boolean checked;

  @Bindable
  protected View.OnClickListener clickHandler;

  protected CheckableIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView label, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    // The label argument is kept in the title field.
    this.title = label;
    this.icon = icon;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return checked;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
