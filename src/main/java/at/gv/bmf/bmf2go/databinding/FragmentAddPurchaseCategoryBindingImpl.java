/*
 * Binds the add-purchase-category layout. The constructor maps nine views into slots, gives slots
 * 1 to 8 to the base class, keeps the root LinearLayout, creates two indexed click listeners and
 * marks the binding for a first pass. Each setter stores its variable, raises its own dirty bit
 * and requests a rebind. executeBindings takes and clears the bits under the lock and attaches the
 * listeners only when the invalidate bit is set. A click comes back through onItemClick with the
 * listener's index and calls whichever variable is set at that moment, so a variable set after the
 * first pass still takes effect.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseStepCallback;

/**
 * Binding for fragment_add_purchase_category. The icon clears the selected category in the view model,
 * and clearButton reports the lunch step as done. Views are shown and hidden by the fragment.
 */
public class FragmentAddPurchaseCategoryBindingImpl extends AddPurchaseCategoryBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clearButton, 1);
        sViewsWithIds.put(R.id.categoryList, 2);
        sViewsWithIds.put(R.id.instruction, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.nameInput, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.categoryDetails, 7);
        sViewsWithIds.put(R.id.title, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;

    public FragmentAddPurchaseCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 and the base views at 1 to 8, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array filled by mapBindings. Each cast must match the view type the layout puts
     * at that slot, or construction fails with a ClassCastException.
     */
    private FragmentAddPurchaseCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable field is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexClickListener(this, 1);
        // Index 2 routes clicks to case 2 of onItemClick, so these numbers must match the case
        // labels there.
        mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the bits instead of ORing them, so any setter bits are dropped.
                // Nothing in executeBindings acts on a setter bit, so no work is lost.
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
    public void setPurchaseCategoryViewModel(@Nullable PurchaseInvoiceViewModel PurchaseCategoryViewModel) {
        this.mPurchaseCategoryViewModel = PurchaseCategoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers get id 40 here and id 29 from the other setter. The rebind that follows
        // changes no view, because a pass acts only on bit 0x4.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setPurchaseViewModel(@Nullable PurchaseStepCallback PurchaseViewModel) {
        this.mPurchaseViewModel = PurchaseViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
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
            // The snapshot and the reset happen in one locked block, so a setter that runs
            // meanwhile keeps its bit for the next pass. Example: after construction and both
            // setters the flags are 0x7; this pass sees 0x7, acts only on 0x4 and leaves 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once; the handlers read the variables at click time.
            this.icon.setOnClickListener(mCallback1);
            this.clearButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // sourceId is the index given to IndexClickListener; an index with no case is ignored.
        switch(sourceId) {
            case 1: {
                // purchaseCategoryViewModel.clearSelectedCategory()
                PurchaseInvoiceViewModel purchaseCategoryViewModel = mPurchaseCategoryViewModel;
                // The field is read into a local once, so the null check and the call use the same
                // reference. With no view model set, the click does nothing.
                if (purchaseCategoryViewModel != null) {
                    purchaseCategoryViewModel.clearSelectedCategory();
                }
                break;
            }
            case 2: {
                // purchaseViewModel.onDone()
                PurchaseStepCallback purchaseViewModel = mPurchaseViewModel;
                if (purchaseViewModel != null) {
                    purchaseViewModel.onDone();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mPurchaseCategoryViewModel
        flag 1 (0x2L): mPurchaseViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
