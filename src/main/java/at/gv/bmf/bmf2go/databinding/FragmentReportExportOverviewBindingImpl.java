/*
 * Binds the report export overview. The constructor takes three row layouts and four value texts
 * from slots 1 to 7, with a ScrollView root at slot 0. setReportViewModel stores the view model,
 * raises bit 0x1, notifies observers and requests a rebind. executeBindings only takes and clears
 * the bits, so a pass writes none of the expense, income, tax or total texts, and this binding
 * gives the rows no listeners.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.report.ReportExportViewModel;

/**
 * Binding for fragment_report_export_overview. The report view model is only held; the fragment
 * writes the values and wires the rows.
 */
public class FragmentReportExportOverviewBindingImpl extends ReportExportOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Rows take slots 1 to 3 and value texts take slots 4 to 7. The casts below depend on this
        // order: LinearLayout for the rows and TextView for the values.
        sViewsWithIds.put(R.id.expenseRow, 1);
        sViewsWithIds.put(R.id.headerRow, 2);
        sViewsWithIds.put(R.id.incomeRow, 3);
        sViewsWithIds.put(R.id.expenseValue, 4);
        sViewsWithIds.put(R.id.incomeValue, 5);
        sViewsWithIds.put(R.id.taxValue, 6);
        sViewsWithIds.put(R.id.totalValue, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentReportExportOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 and the base views at 1 to 7, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentReportExportOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the view model is held as a plain variable and is not
        // observed, so its changes never reach onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: before this call the flags are all ones; after it only 0x2 is set, and
                // setting the view model then makes 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setReportViewModel(@Nullable ReportExportViewModel ReportViewModel) {
        this.mReportViewModel = ReportViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding receive property id 40 before the rebind is requested.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // One pass resets the flags to 0, after which hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mReportViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
