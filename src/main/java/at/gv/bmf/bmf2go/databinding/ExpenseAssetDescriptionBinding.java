/*
 * Holds the icon and the description field of fragment_expense_asset_description and creates them
 * through inflate. No bindable variable is declared, so text is read from and written to
 * descriptionInput directly.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;

public abstract class ExpenseAssetDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Typed as TextInputEditTextWithClear rather than a plain EditText, so callers can use that
   * class's methods without a cast.
   */
  @NonNull
  public final TextInputEditTextWithClear descriptionInput;

  protected ExpenseAssetDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextInputEditTextWithClear descriptionInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.descriptionInput = descriptionInput;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static ExpenseAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the component, possibly null, and R.layout.fragment_expense_asset_description to
   * inflateInternal unchanged.
   */
  @Deprecated
  @NonNull
  public static ExpenseAssetDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_expense_asset_description, root, attachToRoot, component);
  }
}
