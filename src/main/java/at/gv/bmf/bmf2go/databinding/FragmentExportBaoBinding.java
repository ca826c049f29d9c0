/*
 * Binds the fragment_export_bao layout to an ExportViewModel. It offers only bind, not inflate, so
 * the view must already exist when the binding is made. The binding then exposes a switch, three
 * LinearLayouts, a RecyclerView and two TextViews. The model is handed over through setViewModel
 * and is meant for the bindable field data.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class FragmentExportBaoBinding extends ViewDataBinding {
  /**
   * The constructor does not assign it, so it is null until setViewModel is called.
   */
  @Bindable
  protected ExportViewModel data;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  protected FragmentExportBaoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchView, LinearLayout container, LinearLayout section, RecyclerView list,
      LinearLayout footer, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.container = container;
    this.section = section;
    this.list = list;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract, so every concrete subclass must implement it; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable ExportViewModel data);

  public static FragmentExportBaoBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExportBaoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the cast narrows it; the view passed in is
    // expected to come from fragment_export_bao.
    return (FragmentExportBaoBinding)bind(component, view, R.layout.fragment_export_bao);
  }
}
