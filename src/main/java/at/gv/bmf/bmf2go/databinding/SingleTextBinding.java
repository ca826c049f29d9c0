/*
 * Binds a single TextView named label to a bindable String. The String is supplied through setText
 * and is null until that call.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
  /**
   * The constructor does not set it, so its first value is null.
   */
  @Bindable
  protected String mText;

  @NonNull
  public final TextView label;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  /**
   * Abstract; the annotation allows null text.
   */
  public abstract void setText(@Nullable String text);
}
