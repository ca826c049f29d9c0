/*
 * Gives typed access to the fragment_expense_asset_duration layout: an icon, a text label and an
 * input field of type TextInputEditTextWithClear. Callers create it with inflate and then reach
 * the three views through the public final fields, which the constructor sets once.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;

public abstract class FragmentExpenseAssetDurationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextInputEditTextWithClear input;

  @NonNull
  public final TextView label;

  protected FragmentExpenseAssetDurationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextInputEditTextWithClear input, TextView label) {
    // The base constructor runs first; after it, each view argument is stored exactly as passed,
    // with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.input = input;
    this.label = label;
  }

  @NonNull
  public static FragmentExpenseAssetDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched here and passed on, so both overloads end in the same
    // inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExpenseAssetDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic call inflates fragment_expense_asset_duration and returns it already typed as
    // this binding.
    return ViewDataBinding.<FragmentExpenseAssetDurationBinding>inflateInternal(inflater, R.layout.fragment_expense_asset_duration, root, attachToRoot, component);
  }
}
