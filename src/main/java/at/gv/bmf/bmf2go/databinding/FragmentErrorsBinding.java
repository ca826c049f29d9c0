/*
 * Declares the views of fragment_errors: a list, two containers and three text views. It gives
 * callers a way to get the binding for a view that has already been inflated. bind uses the
 * default component, and bindWithComponent asks ViewDataBinding for the binding of this layout and
 * casts it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentErrorsBinding extends ViewDataBinding {
  public final RecyclerView errorList;

  public final LinearLayout firstContainer;

  public final LinearLayout secondContainer;

  public final TextView titleText;

  public final TextView messageText;

  public final TextView actionText;

  /**
   * Subclasses pass in the views they mapped, and each one is stored unchanged in the field with
   * the same name.
   */
  protected FragmentErrorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView errorList, LinearLayout firstContainer, LinearLayout secondContainer,
      TextView titleText, TextView messageText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorList = errorList;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  public static FragmentErrorsBinding bind(View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentErrorsBinding bindWithComponent(View view, Object component) {
    // The cast expects the library to return this layout's generated binding for the given view.
    return (FragmentErrorsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_errors);
  }
}
