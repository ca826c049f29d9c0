package at.gv.bmf.bmf2go.databinding;

import androidx.databinding.ViewDataBinding;

/**
 * Views only: this row declares no bound variables, so there is no setter and no binding state
 * beyond the view references.
 */
public abstract class InvoiceRowBinding extends ViewDataBinding {
  public final android.widget.TextView details;

  public final android.widget.TextView label;

  public final android.widget.ImageView iconView;

  public final android.widget.TextView percentageValue;

  public final android.widget.TextView netValue;

  public final android.widget.TextView privateValue;

  public final android.widget.RelativeLayout container;

  /**
   * localFieldCount goes straight to ViewDataBinding, which sizes its observed-field slots from
   * it.
   */
  protected InvoiceRowBinding(Object bindingComponent, android.view.View root, int localFieldCount
      , android.widget.TextView dateView, android.widget.ImageView iconView, android.widget.RelativeLayout rootLayout
      , android.widget.TextView labelView, android.widget.TextView valueView, android.widget.TextView titleView
      , android.widget.TextView statusView) {
    super(bindingComponent, root, localFieldCount);
    this.details = dateView;
    this.iconView = iconView;
    this.container = rootLayout;
    this.label = labelView;
    this.percentageValue = valueView;
    this.netValue = titleView;
    this.privateValue = statusView;
  }
}
