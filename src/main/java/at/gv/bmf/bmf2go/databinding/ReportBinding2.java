/*
 * Binds the report screen: it maps twenty-one view slots into the parent's fields, keeps an
 * included header row as a child binding, and makes the progress bar's visibility follow the view
 * model's observable loading flag. Setting the view model marks bit 0x4. executeBindings then
 * reads getLoading() and registers that ObservableField as local field 1, so later changes to it
 * set bit 0x2 and cause another pass. The bar is shown only while the value is true. Every
 * invalidation and every pass also reach the included legend binding. The bits are 0x1 legend
 * change, 0x2 loading value, 0x4 view model and 0x8 full invalidation, while 0x10 and 0x20 record
 * which visibility branch was taken.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ReportBinding2 extends ReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include in the header container (slot 1) places layout_report_export_header into
        // slot 3, which the parent receives as the legend child binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(
            1,
            new String[] {"layout_report_export_header"},
            new int[] {3},
            new int[] {R.layout.layout_report_export_header});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 20 are found by id; slot 0 is the root layout and slot 2 the progress bar.
        sViewsWithIds.put(R.id.noData, 4);
        sViewsWithIds.put(R.id.fiscalYearView, 5);
        sViewsWithIds.put(R.id.monthView, 6);
        sViewsWithIds.put(R.id.contentView, 7);
        sViewsWithIds.put(R.id.flowView, 8);
        sViewsWithIds.put(R.id.graphView, 9);
        sViewsWithIds.put(R.id.income, 10);
        sViewsWithIds.put(R.id.incomeValue, 11);
        sViewsWithIds.put(R.id.chart, 12);
        sViewsWithIds.put(R.id.flow, 13);
        sViewsWithIds.put(R.id.flowValue, 14);
        sViewsWithIds.put(R.id.expense, 15);
        sViewsWithIds.put(R.id.expenseValue, 16);
        sViewsWithIds.put(R.id.overviewView, 17);
        sViewsWithIds.put(R.id.textView, 18);
        sViewsWithIds.put(R.id.reportView, 19);
        sViewsWithIds.put(R.id.visitCalculator, 20);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ProgressBar progressBar;
    // utilities
    private long mDirtyFlags = -1L;

    public ReportBinding2(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ReportBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is the included legend binding and 1 is
        // the loading ObservableField.
        super(bindingComponent, root, 2
            , (com.github.mikephil.charting.charts.PieChart) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[17]
            , (at.gv.bmf.bmf2go.databinding.TwoTextRowBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.Button) bindings[20]
            );
        this.detailRow.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        // Registering the legend as a contained binding links it to this one, and its whole-object
        // changes arrive through onFieldChange with id 0.
        setContainedBinding(legend);
        setRootTag(root);
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside mask 0xe, so the first pass computes the progress bar visibility.
            mDirtyFlags = 0x8L;
        }
        this.legend.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.legend.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final at.gv.bmf.bmf2go.ui.report.ReportExportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelFlag((at.gv.bmf.bmf2go.databinding.TwoTextRowBinding) object, fieldId);
        case 1 :
            // This cast matches the registration made in executeBindings with
            // updateRegistration(1, ...).
            return onChangeObservableFlag((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFlag(final at.gv.bmf.bmf2go.databinding.TwoTextRowBinding ViewModelFlag, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableFlag(final ObservableField<Boolean> ObservableFlag, final int fieldId) {
        // ObservableField.set notifies with fieldId 0, so that is the only id that marks the
        // loading value dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final at.gv.bmf.bmf2go.ui.report.ReportExportViewModel model = this.viewModel;
        // Mask 0xe covers loading 0x2, view model 0x4 and full 0x8, so a legend-only change (0x1)
        // does not recompute visibility.
        final long error0 = 0xeL & dirtyFlags;
        int visibility0 = 0;
        if (error0 != 0) {
            // read viewModel.loading
            final boolean observable0 = model != null;
            final ObservableField<Boolean> observable1 = observable0 ? model.getLoading() : null;
            // The field is registered again on each pass, so replacing the view model moves the
            // observation to the new field, and a null model passes null, which leaves nothing
            // registered.
            updateRegistration(1, observable1);
            // read viewModel.loading.get()
            final boolean observable10 = observable1 != null;
            final Boolean observable2 = observable10 ? observable1.get() : null;
            // viewModel.loading.get().isTrue
            final boolean observable3 = ViewDataBinding.safeUnbox(observable2);
            if (error0 != 0) {
                dirtyFlags |= observable3 ? 0x20L : 0x10L;
            }
            visibility0 = observable3 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // view visibility
            this.progressBar.setVisibility(visibility0);
        }
        // The child's pending bindings run after this binding's own updates.
        ViewDataBinding.executeBindingsOn(legend);
    }
}
