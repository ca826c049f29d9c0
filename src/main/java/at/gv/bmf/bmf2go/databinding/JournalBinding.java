/*
 * Shows a progress bar while the journal view model's loading field holds true and hides it with
 * GONE otherwise. It passes the layout's fiscal-year, journal and month RecyclerViews, main
 * LinearLayout and empty-data text to JournalFragmentBinding. setJournalViewModel and changes to
 * the loading field set bits and request a rebind. executeBindings takes and clears the bits under
 * the lock, re-registers the current field and applies the visibility. The bits are 0x1 for a
 * field change, 0x2 for a replaced model and 0x4 for full invalidation.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.journal.JournalViewModel;

public class JournalBinding extends JournalFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2–6 are found by id; slot 1, the progress bar, has no entry here, so mapBindings
        // finds it through its binding tag.
        sViewsWithIds.put(R.id.noData, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.monthView, 5);
        sViewsWithIds.put(R.id.journalView, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    /**
     * The progress bar is the only view whose property this binding writes.
     */
    @NonNull
    private final android.widget.ProgressBar progressBar;
    // dirty flags
    private long mDirtyFlags = -1L;

    public JournalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private JournalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves field slot 0 for the loading field; the arguments follow the base
        // constructor's order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside the 0x7 mask, so a full invalidation always rewrites the visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one filled by updateRegistration(0, …) below; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 is the whole-object change ObservableField.set reports; returning true makes
        // the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setJournalViewModel(@Nullable JournalViewModel viewModel) {
        this.journalViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are notified before the rebind is scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change made during this pass sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGet = null;
        boolean viewModelLoadingGetValue = false;
        int progressBarVisibility = 0;
        at.gv.bmf.bmf2go.ui.journal.JournalViewModel viewModel = journalViewModel;

        // Any of the three bits means either the field reference or its value may have changed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Registering the current field, or null, moves or drops the listener when the
                // model is swapped or cleared.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // a missing value counts as false
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGetValue) {
                        // For example, loading true adds 0x10 to the local copy and yields
                        // VISIBLE; false, a null value or no model adds 0x8 and yields GONE.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                progressBarVisibility = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The visibility is written only when one of the three source bits was dirty.
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
}
