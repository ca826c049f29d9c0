/*
 * Binds an already inflated EA report layout: a pie chart with a legend, category and detail
 * lists, a summary container and a total text, plus an export view model slot. Unlike the
 * inflate-based bindings, it wraps an existing view through bind, which passes the default
 * component and the layout id to the base class. A subclass implements setViewModel.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

import com.github.mikephil.charting.charts.PieChart;

public abstract class ExportEaReportBinding extends ViewDataBinding {
  public final PieChart pieChart;

  public final LinearLayout legendContainer;

  public final RecyclerView categoryList;

  public final LinearLayout summaryContainer;

  public final RecyclerView detailList;

  public final TextView totalText;

  /**
   * Starts as null; no code in this class assigns it.
   */
  protected ExportViewModel mViewModel;

  protected ExportEaReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PieChart pieChart, LinearLayout legendContainer, RecyclerView categoryList,
      LinearLayout summaryContainer, RecyclerView detailList, TextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pieChart = pieChart;
    this.legendContainer = legendContainer;
    this.categoryList = categoryList;
    this.summaryContainer = summaryContainer;
    this.detailList = detailList;
    this.totalText = totalText;
  }

  public abstract void setViewModel(ExportViewModel viewModel);

  public static ExportEaReportBinding bind(View view) {
    // Use when the view was inflated elsewhere, for example by a fragment, and only needs its
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExportEaReportBinding bind(View view, Object component) {
    // The view must be the root of fragment_export_eareport; the base class looks up the binding
    // for that layout and the result is cast to this type.
    return (ExportEaReportBinding)bind(component, view, R.layout.fragment_export_eareport);
  }
}
