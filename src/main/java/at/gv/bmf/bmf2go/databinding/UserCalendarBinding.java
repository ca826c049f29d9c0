/*
 * Wraps the user date layout: day, month and year pickers, a date label and a locked overlay.
 * There is no bound variable, so callers configure the pickers directly. The three-argument
 * inflate adds the default binding component and forwards to the four-argument one, which inflates
 * fragment_user_calendar through inflateInternal.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserCalendarBinding extends ViewDataBinding {
  public final NumberPicker dayPicker;

  public final TextView dateLabel;

  public final LockedOverlay lockedOverlay;

  public final NumberPicker monthPicker;

  public final NumberPicker yearPicker;

  /**
   * All five views are assigned once and stay final for the binding's life.
   */
  protected UserCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker dayPicker, TextView dateLabel, LockedOverlay lockedOverlay,
      NumberPicker monthPicker, NumberPicker yearPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayPicker = dayPicker;
    this.dateLabel = dateLabel;
    this.lockedOverlay = lockedOverlay;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  public static UserCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The usual entry point; the component comes from DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated root is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<UserCalendarBinding>inflateInternal(inflater, R.layout.fragment_user_calendar, root, attachToRoot, component);
  }
}
