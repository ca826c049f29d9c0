/*
 * Binds the fiscal export chart screen to an ExportViewModel and shows its progress bar only while
 * the model's busyEvent holds true. Dirty bits are 0x2 from setViewModel, 0x1 from changes to the
 * observed busyEvent and 0x4 from invalidateAll. executeBindings reads and clears these bits,
 * re-registers the current busyEvent as local field 0 and writes VISIBLE or GONE to the progress
 * bar. The chart, lists and text views found by id go to the superclass and are not written here.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class FiscalChartBinding extends at.gv.bmf.bmf2go.databinding.ExportEaReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 2 because slot 0 (the root FrameLayout) and slot 1 (the progress bar) are
        // placed by tag; 8 slots cover 0–7.
        sViewsWithIds.put(R.id.chart, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.monthView, 5);
        sViewsWithIds.put(R.id.export, 6);
        sViewsWithIds.put(R.id.textView, 7);
    }
    private final android.widget.FrameLayout rootLayout;
    private final android.widget.ProgressBar progressBar;

    private long mDirtyFlags = -1L;

    public FiscalChartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FiscalChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.github.mikephil.charting.charts.PieChart) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The progress bar is the only view this binding writes to.
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange when the registered busyEvent notifies. Field id 0 marks bit
     * 0x1 and returns true so a rebind is requested; any other id is ignored.
     */
    private boolean onChangeViewModelBusyEvent(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelBusyEvent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; together with 0x1 (busyEvent) and 0x2 (view
                // model) it forms the 0x7 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, made by updateRegistration(0, …) in
        // executeBindings; the unchecked cast relies on that slot holding an
        // ObservableField<Boolean>.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBusyEvent((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(at.gv.bmf.bmf2go.ui.export.ExportViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit and schedules a rebind so the progress bar follows the new
            // model's busyEvent.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelBusyEventProgressBarAndroidViewViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelBusyEvent = null;
        java.lang.Boolean viewModelBusyEventGetValue = null;
        boolean viewModelBusyEventGetValueBoolean0 = false;

        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.gv.bmf.bmf2go.ui.export.ExportViewModel viewModel = mViewModel;
        // Any of the three bits forces a fresh read, since a new model, a changed field or a full
        // invalidate can each alter the visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read ViewModel.busyEvent
                viewModelBusyEvent = viewModel.getBusyEvent();
            }
            // Registering even a null field drops the listener on a previous model's busyEvent, so
            // an old model can no longer dirty this binding.
            updateRegistration(0, viewModelBusyEvent);

            // With a null model or field the value stays null, and safeUnbox below turns that into
            // false, which hides the bar.
            if (viewModelBusyEvent != null) {
                // read ViewModel.busyEvent.get()
                viewModelBusyEventGetValue = viewModelBusyEvent.get();
            }

            // read safeUnbox(ViewModel.busyEvent.get())
            viewModelBusyEventGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusyEventGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelBusyEventGetValueBoolean0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read safeUnbox(ViewModel.busyEvent.get()) ? View.VISIBLE : View.GONE
            viewModelBusyEventProgressBarAndroidViewViewVISIBLEViewGONE = ((viewModelBusyEventGetValueBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setting busyEvent to true fires field id 0 and dirtyFlags becomes 0x1. The mask
        // test passes and the bar turns VISIBLE; setting it to false later makes the bar GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelBusyEventProgressBarAndroidViewViewVISIBLEViewGONE);
        }
    }
}
