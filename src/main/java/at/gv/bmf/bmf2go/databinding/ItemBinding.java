/*
 * Abstract base for a list item binding. It keeps the icon, label, subtitle and container views
 * supplied by a concrete subclass, plus a text value that subclasses set through setText.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RelativeLayout container;

  /**
   * Written by subclasses through setText; nothing in this class reads it.
   */
  protected String text;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, TextView subtitle, RelativeLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.subtitle = subtitle;
    this.container = container;
  }

  public abstract void setText(@Nullable String text);
}
