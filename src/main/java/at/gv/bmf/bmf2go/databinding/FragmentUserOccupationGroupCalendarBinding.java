/*
 * Declares the layout fragment_user_occupation_group_calendar, which exposes a single
 * MaterialCalendarView and has no variables. The static inflate methods inflate the layout and
 * return this binding, with the three-argument form using the default component.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class FragmentUserOccupationGroupCalendarBinding extends ViewDataBinding {
  public final MaterialCalendarView calendarView;

  /**
   * Only the calendar is kept as a field; the superclass stores the component, the root and the
   * field count.
   */
  protected FragmentUserOccupationGroupCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
  }

  public static FragmentUserOccupationGroupCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserOccupationGroupCalendarBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object component) {
    // Inflates the calendar layout under root, adding it when attachToRoot is true, and casts the
    // result.
    return (FragmentUserOccupationGroupCalendarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_occupation_group_calendar, root, attachToRoot, component);
  }
}
