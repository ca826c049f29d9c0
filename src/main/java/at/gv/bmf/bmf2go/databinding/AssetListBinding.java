/*
 * Shows a progress bar while the asset view model's refreshTrigger holds true and hides it with
 * GONE otherwise. It also passes the layout's two RecyclerViews, main LinearLayout and empty-state
 * text to AssetFragmentBinding. setAssetModel and changes to the observed field set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, re-registers the current model's field and applies the visibility. The bits are 0x1 for a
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
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public class AssetListBinding extends AssetFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2–5 are found by resource id; slot 1, the progress bar, is not in this map, so
        // mapBindings locates it through its binding tag.
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.fiscalYearView, 3);
        sViewsWithIds.put(R.id.assetView, 4);
        sViewsWithIds.put(R.id.noAssets, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    /**
     * The progress bar is the only view this binding writes to, which is why it is held here
     * rather than in the base class.
     */
    @NonNull
    private final android.widget.ProgressBar progressBar;
    // dirty flags
    private long mDirtyFlags = -1L;

    public AssetListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AssetListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable field slot, id 0, which executeBindings fills with
        // updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        // The tag that mapBindings used to find this view is cleared once the view is captured.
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
            // 0x4 falls inside the 0x7 mask in executeBindings, so a full invalidation always
            // reapplies the visibility.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot registered by updateRegistration(0, …); any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 is the library's whole-object id, which ObservableField.set reports. Returning
        // true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setAssetModel(@Nullable AssetViewModel viewModel) {
        this.assetModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told the model property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a change that arrives during binding
            // sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGet = null;
        boolean viewModelLoadingGetValue = false;
        int progressBarVisibility = 0;
        at.gv.bmf.bmf2go.ui.asset.AssetViewModel viewModel = assetModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshTrigger
                    viewModelLoading = viewModel.refreshTrigger;
                }
                // Registering the current field, or null, moves the listener when the model is
                // swapped and drops it when there is no model.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.refreshTrigger.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
                // a missing value counts as false
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGet);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingGetValue) {
                        // For example, refreshTrigger true adds 0x10 to the local copy and yields
                        // VISIBLE. A false value, a null value or a missing model adds 0x8 and
                        // yields GONE, so the bar takes no layout space.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.refreshTrigger.get() ? View.VISIBLE : View.GONE
                progressBarVisibility = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The visibility is written only when one of the three source bits was dirty.
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }
}
