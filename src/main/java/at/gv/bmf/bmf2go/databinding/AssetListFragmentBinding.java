/*
 * Binds the sale screen's asset list layout to a SaleViewModel. The constructor maps four views,
 * keeps the root LinearLayout and the icon image, and creates one IndexClickListener with id 1
 * that routes icon taps into onItemClick. executeBindings attaches that listener only when the
 * full-invalidate bit 0x2 is set. A tap clears the selected asset on whichever view model is
 * current at that moment.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AssetListFragmentBinding extends at.gv.bmf.bmf2go.databinding.AddSaleAssetSaleBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the recycler (slot 2) and the empty-state text (slot 3) are found by id; slots 0
        // and 1, the root and the icon, are placed through their tags.
        sViewsWithIds.put(R.id.assetView, 2);
        sViewsWithIds.put(R.id.noAssets, 3);
    }
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created once in the constructor and reused, so every full bind installs the same listener
     * object.
     */
    private final android.view.View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public AssetListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AssetListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();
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
                // 0x2 is the full-invalidate bit; 0x1 belongs to the view model.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit, then notifyPropertyChanged and requestRebind schedule a
            // pass. executeBindings tests only 0x2, so the new model is seen only when a tap reads
            // mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, android.view.View view) {
        // localize variables for thread safety
        at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel ViewModel = mViewModel;
        // mViewModel is read once into a local, so the null check and the call see the same
        // object; with no view model set, a tap does nothing.
        if (ViewModel != null) {
            ViewModel.clearSelectedAsset();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x2, so the first pass sets the listener; a
        // later setViewModel leaves only 0x1 and this step is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconImage.setOnClickListener(mCallback1);
        }
    }
}
