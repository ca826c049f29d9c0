/*
 * Binds the export screen's root FrameLayout and progress bar to an ExportViewModel, showing the
 * progress bar while the view model's busyEvent holds true and hiding it otherwise. setViewModel
 * and changes in busyEvent set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, re-registers busyEvent and sets the visibility. The remaining
 * views (noData, mainView, fiscalYearView, export) are only mapped by id for the base class.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public class ExportBinding extends ExportAvzBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-only views fill slots 2 to 5; slots 0 and 1 are the root and the progress bar, giving
        // six slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noData, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.export, 5);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;
    @NonNull
    private final ProgressBar mProgress;

    public ExportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: local id 0, the busyEvent registration.
        super(bindingComponent, root, 1
            , (TextView) bindings[5]
            , (RecyclerView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mProgress = (ProgressBar) bindings[1];
        this.mProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x7 mask, so a full invalidation rereads busyEvent and
                // resets the progress bar.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading, int fieldId) {
        // Field id 0 marks busyEvent dirty with bit 0x1 and returns true so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ExportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read busyEvent from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step; changes during the pass set fresh bits
        // and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean viewModelLoadingGetValue = null;
        ObservableField<Boolean> viewModelLoading = null;
        boolean safeUnboxViewModelLoadingGetValue = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        ExportViewModel viewModel = this.viewModel;

        // Any of the three input bits (0x1 busyEvent, 0x2 view model, 0x4 full) recomputes the
        // whole chain, since there is only one output.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.busyEvent
                    viewModelLoading = viewModel.getBusyEvent();
                }
                // Moves the observer to the current busyEvent, or drops it when no view model is
                // set.
                updateRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.busyEvent.get()
                viewModelLoadingGetValue = viewModelLoading.get();
            }
            // A null view model, null field or null value all give false. Example: busyEvent set
            // to true gives VISIBLE; set to false or null, it gives GONE.
            safeUnboxViewModelLoadingGetValue = safeUnbox(viewModelLoadingGetValue);
            // Bits 0x8 and 0x10 record the branch taken on the local copy only; nothing below
            // tests them.
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelLoadingGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read viewModel.busyEvent.get() ? View.VISIBLE : View.GONE
            viewModelLoadingViewVISIBLEViewGONE = ((safeUnboxViewModelLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
        }
        // Same mask as above, so the visibility is written only when it was recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            this.mProgress.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.busyEvent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.busyEvent.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.busyEvent.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
