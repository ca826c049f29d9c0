/*
 * Holds typed references to the views of the fragment_child_calendar layout: three NumberPickers,
 * two TextViews and a LockedOverlay. A caller gets an instance from inflate, which builds the view
 * tree and this binding together. The caller then reads the public final fields instead of looking
 * views up by id. The three-argument inflate forwards to the four-argument one and adds the
 * default binding component.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class FragmentChildCalendarBinding extends ViewDataBinding {
  @NonNull
  public final NumberPicker firstPicker;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LockedOverlay lockedOverlay;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final NumberPicker thirdPicker;

  protected FragmentChildCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker firstPicker, TextView firstLabel, LockedOverlay lockedOverlay,
      NumberPicker secondPicker, TextView secondLabel, NumberPicker thirdPicker) {
    // Java requires super to run before the fields are set; the root view and the field count go
    // to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstPicker = firstPicker;
    this.firstLabel = firstLabel;
    this.lockedOverlay = lockedOverlay;
    this.secondPicker = secondPicker;
    this.secondLabel = secondLabel;
    this.thirdPicker = thirdPicker;
  }

  @NonNull
  public static FragmentChildCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component DataBindingUtil holds as its default, which is null when none was ever
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; with a null root nothing is
    // attached, and the inflated view becomes the binding's root.
    return ViewDataBinding.<FragmentChildCalendarBinding>inflateInternal(inflater, R.layout.fragment_child_calendar, root, attachToRoot, component);
  }
}
