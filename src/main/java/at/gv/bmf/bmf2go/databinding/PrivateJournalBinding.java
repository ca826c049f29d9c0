/*
 * Wraps an inflated fragment_private_journal tree, exposing three RecyclerViews, a content layout
 * and a title, with a JournalExpenseViewModel binding variable. It is obtained through bind on an
 * existing root view rather than by inflating.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.journal.expense.JournalExpenseViewModel;

public abstract class PrivateJournalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected JournalExpenseViewModel viewModel;

  /**
   * Each argument is stored in the field of the same name, in the order firstList, secondList,
   * contentLayout, thirdList, titleText.
   */
  protected PrivateJournalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView firstList, RecyclerView secondList, LinearLayout contentLayout,
      RecyclerView thirdList, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstList = firstList;
    this.secondList = secondList;
    this.contentLayout = contentLayout;
    this.thirdList = thirdList;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable JournalExpenseViewModel viewModel);

  public static PrivateJournalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivateJournalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast. view should be the root
    // of a fragment_private_journal tree.
    return (PrivateJournalBinding)bind(component, view, R.layout.fragment_private_journal);
  }
}
