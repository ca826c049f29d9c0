/*
 * Declares the views of the first-name fragment: an icon, a label, a LockedOverlay and a clearable
 * text input. It also holds a nested SummaryRowBinding for an included layout. There are no
 * variables, and creation runs through the inflate overloads down to inflateInternal with
 * fragment_user_firstname.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class FragmentUserFirstnameBinding extends ViewDataBinding {

  public final ImageView icon;

  public final TextView label;

  public final LockedOverlay lockOverlay;

  public final TextInputEditTextWithClear inputField;

  /**
   * Although it is named viewModel, this field holds a SummaryRowBinding object, so callers reach
   * the included row's views through it and not through a model.
   */
  public final SummaryRowBinding viewModel;

  /**
   * The nested binding is passed last and stored as given; its lifetime follows this binding's.
   */
  protected FragmentUserFirstnameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label, LockedOverlay lockOverlay,
      TextInputEditTextWithClear inputField, SummaryRowBinding viewModel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.lockOverlay = lockOverlay;
    this.inputField = inputField;
    this.viewModel = viewModel;
  }

  public static FragmentUserFirstnameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload is deprecated and only adds the
    // explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserFirstnameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentUserFirstnameBinding>inflateInternal(inflater, R.layout.fragment_user_firstname, root, attachToRoot, component);
  }
}
