package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Binding for the child layout. It has eleven included toggle cells plus title and total texts,
 * and declares no bindable variables, so each cell is driven through its own binding.
 */
public abstract class ChildBinding extends ViewDataBinding {
  @NonNull
  public final ClickableToggleBinding cell1;

  @NonNull
  public final ClickableToggleBinding cell10;

  @NonNull
  public final ClickableToggleBinding cell11;

  @NonNull
  public final ClickableToggleBinding cell2;

  @NonNull
  public final ClickableToggleBinding cell3;

  @NonNull
  public final ClickableToggleBinding cell4;

  @NonNull
  public final ClickableToggleBinding cell5;

  @NonNull
  public final ClickableToggleBinding cell6;

  @NonNull
  public final ClickableToggleBinding cell7;

  @NonNull
  public final ClickableToggleBinding cell8;

  @NonNull
  public final ClickableToggleBinding cell9;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /**
   * Parameter order interleaves the texts with the cells: cells 1–3, titleText, cells 4–8,
   * totalText, cells 9–11. All cells share a type, so a misplaced cell compiles silently.
   */
  protected ChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat rootLayout, ClickableToggleBinding cell1, ClickableToggleBinding cell2,
      ClickableToggleBinding cell3, TextView titleText, ClickableToggleBinding cell4,
      ClickableToggleBinding cell5, ClickableToggleBinding cell6, ClickableToggleBinding cell7,
      ClickableToggleBinding cell8, TextView totalText, ClickableToggleBinding cell9,
      ClickableToggleBinding cell10, ClickableToggleBinding cell11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.titleText = titleText;
    this.cell4 = cell4;
    this.cell5 = cell5;
    this.cell6 = cell6;
    this.cell7 = cell7;
    this.cell8 = cell8;
    this.totalText = totalText;
    this.cell9 = cell9;
    this.cell10 = cell10;
    this.cell11 = cell11;
  }

  @NonNull
  public static ChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout params.
    return inflateInternal(inflater, R.layout.layout_child, root, attachToRoot, component);
  }
}
