/*
 * Wraps an already-inflated view of fragment_export_avz rather than inflating one. bind obtains
 * the binding for that view and layout and casts it to this class. It exposes a title, a
 * RecyclerView list, a container and a footer, plus a bindable ExportViewModel set through
 * setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public abstract class ExportAvzBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView footer;

  /**
   * Set through setViewModel, which accepts null.
   */
  @Bindable
  protected ExportViewModel viewModel;

  protected ExportAvzBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RecyclerView list, LinearLayout container, TextView footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.list = list;
    this.container = container;
    this.footer = footer;
  }

  public abstract void setViewModel(@Nullable ExportViewModel viewModel);

  /**
   * The view passed in must come from R.layout.fragment_export_avz. This overload supplies the
   * default component.
   */
  @NonNull
  public static ExportAvzBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExportAvzBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding returned for the view is an ExportAvzBinding. A null
    // result passes the cast unchanged.
    return (ExportAvzBinding)bind(component, view, R.layout.fragment_export_avz);
  }
}
