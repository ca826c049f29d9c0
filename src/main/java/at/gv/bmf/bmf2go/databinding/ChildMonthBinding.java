/*
 * Holds the views of the fragment_child_month layout: two switches, a title and subtitle, month
 * and year NumberPickers, a container and a card, and a LockedOverlay. It declares no binding
 * variables, so any state shown in these views has to be set on them directly by the caller after
 * inflate.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class ChildMonthBinding extends ViewDataBinding {
  @NonNull
  public final Switch enabledSwitch;

  @NonNull
  public final Switch visibleSwitch;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LockedOverlay lockOverlay;

  @NonNull
  public final LinearLayout monthContainer;

  @NonNull
  public final CardView monthCard;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * The nine view arguments come in the same order as they are assigned, and each goes to the
   * field of the same name.
   */
  protected ChildMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch enabledSwitch, Switch visibleSwitch, TextView titleText, NumberPicker monthPicker,
      TextView subtitleText, LockedOverlay lockOverlay, LinearLayout monthContainer,
      CardView monthCard, NumberPicker yearPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enabledSwitch = enabledSwitch;
    this.visibleSwitch = visibleSwitch;
    this.titleText = titleText;
    this.monthPicker = monthPicker;
    this.subtitleText = subtitleText;
    this.lockOverlay = lockOverlay;
    this.monthContainer = monthContainer;
    this.monthCard = monthCard;
    this.yearPicker = yearPicker;
  }

  @NonNull
  public static ChildMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChildMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root. The returned
    // binding still points at the layout's own root view.
    return inflateInternal(inflater, R.layout.fragment_child_month, root, attachToRoot, component);
  }
}
