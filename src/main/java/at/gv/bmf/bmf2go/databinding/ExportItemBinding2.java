/*
 * Declares the abstract binding for an export row. The constructor assigns final references to the
 * row layout and its text, image and checkbox views once. Protected fields hold the bound
 * JournalEntity, the ExportCallback and three Integer values (amount, position, quantity), which
 * concrete subclasses receive through the abstract setters. localFieldCount goes straight to
 * ViewDataBinding, which uses it to size the observable registrations a subclass may make.
 */
package at.gv.bmf.bmf2go.databinding;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

public abstract class ExportItemBinding2 extends ViewDataBinding {
  public final android.widget.TextView dateView;

  public final android.widget.TextView labelView;

  public final android.widget.TextView amountView;

  public final android.widget.CheckBox checkBox;

  public final android.widget.TextView statusView;

  protected JournalEntity invoice;

  public final android.widget.ImageView iconView;

  public final android.widget.TextView noteView;

  public final android.widget.ImageView arrowView;

  protected Integer amount;

  protected Integer position;

  public final android.widget.TextView subtitleView;

  public final android.widget.LinearLayout rowLayout;

  protected ExportCallback viewModel;

  public final android.widget.TextView titleView;

  protected Integer quantity;

  /**
   * Parameter order differs from field declaration order. Subclasses must pass views in this order
   * (date, icon, arrow, label, checkbox, row, amount, status, note, subtitle, title); since many
   * share a type, a swap still compiles but wires the wrong view.
   */
  protected ExportItemBinding2(Object bindingComponent, android.view.View root, int localFieldCount
      , android.widget.TextView dateView, android.widget.ImageView iconView, android.widget.ImageView arrowView
      , android.widget.TextView labelView, android.widget.CheckBox checkBox, android.widget.LinearLayout rowLayout
      , android.widget.TextView amountView, android.widget.TextView statusView, android.widget.TextView noteView
      , android.widget.TextView subtitleView, android.widget.TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.dateView = dateView;
    this.iconView = iconView;
    this.arrowView = arrowView;
    this.labelView = labelView;
    this.checkBox = checkBox;
    this.rowLayout = rowLayout;
    this.amountView = amountView;
    this.statusView = statusView;
    this.noteView = noteView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * Each setter is left to the concrete binding, which decides whether setting a value marks
   * anything dirty; the protected fields above hold the values set.
   */
  public abstract void setAmount(Integer amount);

  public abstract void setInvoice(JournalEntity invoice);

  public abstract void setViewModel(ExportCallback viewModel);

  public abstract void setPosition(Integer position);

  public abstract void setQuantity(Integer quantity);
}
