/*
 * Binds the fragment_report_export_overview layout, a summary with a header row, income and
 * expense rows, and tax and total value texts. It carries one bound ReportExportViewModel.
 * Instances come from bind over an already inflated view, and setReportViewModel, implemented by a
 * subclass, supplies the model that fills the values.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.report.ReportExportViewModel;

public abstract class ReportExportOverviewBinding extends ViewDataBinding {
    public final LinearLayout expenseRow;

    public final TextView expenseValue;

    public final LinearLayout headerRow;

    public final LinearLayout incomeRow;

    public final TextView incomeValue;

    public final TextView taxValue;

    public final TextView totalValue;

    /**
     * Null until setReportViewModel is called.
     */
    protected ReportExportViewModel mReportViewModel;

    /**
     * The three LinearLayout rows come first and then the four value texts, which differs from the
     * field order; callers must pass the arguments in this sequence.
     */
    protected ReportExportOverviewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout expenseRow, LinearLayout headerRow,
            LinearLayout incomeRow, TextView expenseValue, TextView incomeValue,
            TextView taxValue, TextView totalValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expenseRow = expenseRow;
        this.expenseValue = expenseValue;
        this.headerRow = headerRow;
        this.incomeRow = incomeRow;
        this.incomeValue = incomeValue;
        this.taxValue = taxValue;
        this.totalValue = totalValue;
    }

    public abstract void setReportViewModel(ReportExportViewModel reportViewModel);

    /**
     * Uses the default component and expects a view that was inflated from this layout.
     */
    public static ReportExportOverviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportExportOverviewBinding bind(View view, Object component) {
        // ViewDataBinding.bind picks the binding class by this layout id, which justifies the
        // downcast.
        return (ReportExportOverviewBinding) ViewDataBinding.bind(component, view, R.layout.fragment_report_export_overview);
    }

}
