/*
 * Exposes the calendar view of the asset calendar fragment layout and a slot for an asset view
 * model. The static inflate methods build a binding for that layout, and subclasses implement
 * setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class AssetCalendarBinding extends ViewDataBinding {
  public final MaterialCalendarView calendarView;

  protected AssetViewModel mViewModel;

  protected AssetCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
  }

  public abstract void setViewModel(AssetViewModel viewModel);

  public static AssetCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetCalendarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _component) {
    // inflateInternal inflates R.layout.fragment_asset_calendar and returns its binding. If
    // attachToRoot is false, root only supplies layout parameters and the caller must add
    // getRoot() itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_asset_calendar, root, attachToRoot, _component);
  }
}
