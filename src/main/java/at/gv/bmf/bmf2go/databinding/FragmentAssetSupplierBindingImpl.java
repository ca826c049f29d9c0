/*
 * Binds the asset-supplier layout. The constructor takes four views and the root LinearLayout from
 * five slots and creates one indexed click listener. setSupplierViewModel stores the view model,
 * raises bit 0x1 and requests a rebind. executeBindings acts only on bit 0x2, which invalidateAll
 * sets, and then hangs the listener on clearButton. A click comes back through onItemClick, which
 * reads whatever view model is set at that moment.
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
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

/**
 * Binding for fragment_asset_supplier. A click on clearButton clears the selected supplier of the
 * asset view model; a click with no view model set does nothing.
 */
public class FragmentAssetSupplierBindingImpl extends AssetSupplierBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must follow the base constructor's parameter order: back button, clear
        // button, name input, supplier list. backButton gets no listener from this binding.
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.clearButton, 2);
        sViewsWithIds.put(R.id.nameInput, 3);
        sViewsWithIds.put(R.id.supplierList, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;

    public FragmentAssetSupplierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the base views at 1 to 4, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAssetSupplierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x2. Example: calling the setter before a pass gives
                // 0x3; a later invalidateAll resets the flags to 0x2, and the next pass attaches
                // the listener again.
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
    public void setSupplierViewModel(@Nullable AssetViewModel SupplierViewModel) {
        this.mSupplierViewModel = SupplierViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 alone, which the setter sets, skips this block, so setting the view model never
        // reattaches the listener.
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached once; the handlers read the variables at click time.
            this.clearButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // supplierViewModel.clearSupplier()
        AssetViewModel supplierViewModel = mSupplierViewModel;
        // sourceId is ignored, so every click routed here clears the supplier. The local copy
        // keeps the null check and the call on the same reference.
        if (supplierViewModel != null) {
            supplierViewModel.clearSupplier();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mSupplierViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
