/*
 * Gives the tax check fragment header, value and footer TextViews, a LinearLayout container and a
 * RecyclerView list. It declares no variables, and instances come from binding a view already
 * inflated from R.layout.fragment_tax_check.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

public abstract class TaxCheckFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView checkList;

  protected TaxCheckFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, TextView valueText, LinearLayout container, TextView footerText,
      RecyclerView checkList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.valueText = valueText;
    this.container = container;
    this.footerText = footerText;
    this.checkList = checkList;
  }

  public static TaxCheckFragmentBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaxCheckFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the concrete binding from this layout id; the cast narrows its
    // result to this type.
    return (TaxCheckFragmentBinding)ViewDataBinding.bind(component, view, R.layout.fragment_tax_check);
  }
}
