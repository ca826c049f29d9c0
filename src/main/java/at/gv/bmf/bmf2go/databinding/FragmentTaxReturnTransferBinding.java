/*
 * Holds references to the fragment_tax_return_transfer layout: two plain View indicators, two
 * LinearLayout columns and four TextViews. The TextViews pair a label with a value, once for an
 * amount and once for a date. The class declares no bindable variable, so the binding carries no
 * model, and content goes through the public view fields. Instances come from inflate.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentTaxReturnTransferBinding extends ViewDataBinding {
  @NonNull
  public final View leftIndicator;

  @NonNull
  public final View rightIndicator;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountValue;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateValue;

  protected FragmentTaxReturnTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View leftIndicator, View rightIndicator, LinearLayout leftColumn,
      LinearLayout rightColumn, TextView amountLabel, TextView amountValue, TextView dateLabel,
      TextView dateValue) {
    // The base constructor runs first, then the eight views are stored once each in parameter
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    // Both indicators are typed as View, so only View methods are available on them without a
    // cast.
    this.leftIndicator = leftIndicator;
    this.rightIndicator = rightIndicator;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.amountLabel = amountLabel;
    this.amountValue = amountValue;
    this.dateLabel = dateLabel;
    this.dateValue = dateValue;
  }

  @NonNull
  public static FragmentTaxReturnTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil is passed on and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTaxReturnTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_tax_return_transfer; when attachToRoot is false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentTaxReturnTransferBinding>inflateInternal(inflater, R.layout.fragment_tax_return_transfer, root, attachToRoot, component);
  }
}
