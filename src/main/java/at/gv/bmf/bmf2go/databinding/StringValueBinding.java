/*
 * Abstract binding for a layout with one TextView; subclasses implement setText and may keep the
 * value in the protected text field.
 */
package at.gv.bmf.bmf2go.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class StringValueBinding extends ViewDataBinding {
  public final android.widget.TextView textView;

  protected String text;

  protected StringValueBinding(Object bindingComponent, android.view.View root, int localFieldCount
      , android.widget.TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }

  public abstract void setText(String text);
}
