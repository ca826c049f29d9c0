/*
 * Holds eleven ClickableToggleBinding rows for a child's data, the alimonyDetails container, a
 * title and a delete button from the layout_child layout. It has no binding variables of its own.
 * Callers inflate it and then reach each row through that row's own binding object.
 */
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

public abstract class ChildBinding extends ViewDataBinding {
  /**
   * Each row field is a ClickableToggleBinding rather than a plain view, so a row's views and
   * variables are reached through that object.
   */
  @NonNull
  public final ClickableToggleBinding allowanceRow;

  @NonNull
  public final ClickableToggleBinding birthdayRow;

  @NonNull
  public final ClickableToggleBinding monthlyAlimonyRow;

  @NonNull
  public final ClickableToggleBinding familyBonusRow;

  @NonNull
  public final ClickableToggleBinding alimonyRow;

  @NonNull
  public final ClickableToggleBinding socialSecurityRow;

  @NonNull
  public final ClickableToggleBinding disabilityRow;

  @NonNull
  public final ClickableToggleBinding firstNameRow;

  @NonNull
  public final ClickableToggleBinding lastNameRow;

  @NonNull
  public final ClickableToggleBinding yearlyAlimonyRow;

  @NonNull
  public final ClickableToggleBinding residenceRow;

  @NonNull
  public final LinearLayoutCompat alimonyDetails;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView deleteButton;

  /**
   * The body pairs arguments with fields by name, not by position: cell1 goes to allowanceRow,
   * cell2 to familyBonusRow, titleText to title, totalText to deleteButton and rootLayout to
   * alimonyDetails. Any change to the argument list must keep these pairings.
   */
  protected ChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat rootLayout, ClickableToggleBinding cell1, ClickableToggleBinding cell2,
      ClickableToggleBinding cell3, TextView titleText, ClickableToggleBinding cell4,
      ClickableToggleBinding cell5, ClickableToggleBinding cell6, ClickableToggleBinding cell7,
      ClickableToggleBinding cell8, TextView totalText, ClickableToggleBinding cell9,
      ClickableToggleBinding cell10, ClickableToggleBinding cell11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alimonyDetails = rootLayout;
    this.allowanceRow = cell1;
    this.familyBonusRow = cell2;
    this.alimonyRow = cell3;
    this.title = titleText;
    this.socialSecurityRow = cell4;
    this.disabilityRow = cell5;
    this.firstNameRow = cell6;
    this.lastNameRow = cell7;
    this.yearlyAlimonyRow = cell8;
    this.deleteButton = totalText;
    this.residenceRow = cell9;
    this.birthdayRow = cell10;
    this.monthlyAlimonyRow = cell11;
  }

  @NonNull
  public static ChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from R.layout.layout_child and returns it as a ChildBinding.
    return inflateInternal(inflater, R.layout.layout_child, root, attachToRoot, component);
  }
}
