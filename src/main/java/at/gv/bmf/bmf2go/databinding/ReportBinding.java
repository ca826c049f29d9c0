/*
 * Binds the fragment_report layout to a ReportExportViewModel. The layout has a PieChart with a
 * total row and legend list, title and subtitle texts, an empty state, a detail row and list, a
 * category list and label, a button and an included TwoTextRowBinding. Like the overview binding,
 * it attaches to an existing view: bind passes the view and layout id to ViewDataBinding.bind.
 * setViewModel then lets the implementing subclass push model values into these views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.report.ReportExportViewModel;

import com.github.mikephil.charting.charts.PieChart;

public abstract class ReportBinding extends ViewDataBinding {

    public final PieChart chart;

    public final LinearLayout summaryRow;

    public final TextView totalLabel;

    public final TextView totalValue;

    public final RecyclerView legendList;

    public final TextView titleText;

    public final TextView subtitleText;

    public final RelativeLayout emptyState;

    public final TextView label1;

    public final TextView label2;

    public final TextView label3;

    public final LinearLayout detailRow;

    public final RecyclerView detailList;

    public final TextView detailLabel;

    public final RelativeLayout panel;

    /**
     * Binding of an included layout; its own views are reached through legend, not through fields
     * of this class.
     */
    public final TwoTextRowBinding legend;

    /**
     * Filled from the constructor's categoryList argument, so the category RecyclerView is exposed
     * under this name.
     */
    public final RecyclerView reportList;

    public final TextView categoryLabel;

    public final Button button;

    /**
     * Protected so the implementing subclass can keep and read the model given to setViewModel.
     */
    protected ReportExportViewModel viewModel;

    /**
     * Arguments map to fields by position, including categoryList to reportList. Passing views in
     * another order silently puts them under the wrong names.
     */
    protected ReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PieChart chart, LinearLayout summaryRow, TextView totalLabel, TextView totalValue,
        RecyclerView legendList, TextView titleText, TextView subtitleText,
        RelativeLayout emptyState, TextView label1, TextView label2, TextView label3,
        LinearLayout detailRow, RecyclerView detailList, TextView detailLabel,
        RelativeLayout panel, TwoTextRowBinding legend, RecyclerView categoryList,
        TextView categoryLabel, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.summaryRow = summaryRow;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.legendList = legendList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyState = emptyState;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.detailRow = detailRow;
        this.detailList = detailList;
        this.detailLabel = detailLabel;
        this.panel = panel;
        this.legend = legend;
        this.reportList = categoryList;
        this.categoryLabel = categoryLabel;
        this.button = button;
    }

    public abstract void setViewModel(ReportExportViewModel viewModel);

    /**
     * Uses DataBindingUtil's default component, so callers normally use this overload.
     */
    public static ReportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportBinding bind(View view, Object component) {
        return ViewDataBinding.<ReportBinding>bind(component, view, R.layout.fragment_report);
    }
}
