/*
 * Binds the supplier step of the purchase-invoice form to a PurchaseInvoiceViewModel. Three inputs
 * are observed: the view model itself, its supplier LiveData as local field 0, and its loading
 * ObservableField as local field 1. Each change sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the flags and recomputes only the values whose bits are set. It
 * then shows the selected-supplier views when a supplier is present, shows the progress bar while
 * loading, and writes the supplier name into the input. A click on the selected container clears
 * the supplier through the view model.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

import com.google.android.material.textfield.TextInputEditText;

public class FragmentAddPurchaseSupplierBinding2 extends FragmentAddPurchaseSupplierBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout container;
    private final ProgressBar mboundView4;

    // 0x1 supplier, 0x2 loading, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1L;
    // callbacks
    private final View.OnClickListener clickListener;

    static {
        sIncludes = null;
        
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id, in slot 5; mapBindings fills slots 0–4 from the
        // layout's bound views.
        sViewsWithIds.put(R.id.supplierView, 5);
    }

    public FragmentAddPurchaseSupplierBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentAddPurchaseSupplierBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 for viewModel.supplier and 1 for viewModel.loading, matching the ids
        // passed to updateLiveDataRegistration and updateRegistration in executeBindings.
        super(bindingComponent, root, 2
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextInputEditText) bindings[2]
            , (RecyclerView) bindings[5]
            );
        this.selectedContainer.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.input.setTag(null);
        this.selectedHeader.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexClickListener(this, 1);
        // Sets only 0x8, so the first executeBindings runs every branch and also attaches the
        // click listener.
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
                // Replaces the flags rather than ORing into them, because 0x8 alone already
                // selects every masked branch: 0xd, 0xc, 0xe and 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts rely on field 0 being registered with a LiveData and field 1 with an
                // ObservableField in executeBindings.
                return onChangeDataField((LiveData<SupplierEntity>) object, fieldId);
            case 1 :
                return onChangeBooleanField((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed, and only then is the supplier bit 0x1 set.
     */
    private boolean onChangeDataField(LiveData<SupplierEntity> DataField, int fieldId) {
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
    /**
     * fieldId 0 means the whole ObservableField value changed, and only then is the loading bit
     * 0x2 set.
     */
    private boolean onChangeBooleanField(ObservableField<Boolean> BooleanField, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(PurchaseInvoiceViewModel ViewModel) {
        // Setting 0x4 makes the next pass re-read the supplier, the supplier name and the loading
        // flag, since 0x4 is part of masks 0xd, 0xc and 0xe.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // localize variables for thread safety
        PurchaseInvoiceViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // With no view model the click has no effect.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.clearSupplier();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means any change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.loading
        ObservableField<Boolean> viewModelLoading = null;
        // viewModel
        PurchaseInvoiceViewModel viewModel = this.viewModel;
        // viewModel.supplier.getValue() == null ? View.GONE : View.VISIBLE
        int viewModelSupplierGetValueNullViewGONEViewVISIBLE = 0;
        // viewModel.supplier
        LiveData<SupplierEntity> viewModelSupplier = null;
        // viewModel.supplier.getValue() == null
        boolean viewModelSupplierGetValueNull = false;
        // viewModel.supplierName
        String viewModelSupplierName = null;
        // viewModel.loading.get()
        Boolean viewModelLoadingGet = null;
        boolean booleanField = false;
        // viewModel.supplier.getValue()
        SupplierEntity viewModelSupplierGetValue = null;
        // !booleanField ? View.GONE : View.VISIBLE
        int booleanFieldViewGONEViewVISIBLE = 0;

        // 0xf covers the four input bits; the 0x10–0x80 bits are only set inside this block, on
        // the local copy.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is supplier 0x1, view model 0x4 and full rebind 0x8; a loading change alone
            // (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.supplier
                    viewModelSupplier = viewModel.getSupplier();
                }
                // Points local field 0 at the current supplier LiveData, which is null when there
                // is no view model, so observation follows view-model swaps.
                updateLiveDataRegistration(0, viewModelSupplier);

                if (viewModelSupplier != null) {
                    // read viewModel.supplier.getValue()
                    viewModelSupplierGetValue = viewModelSupplier.getValue();
                }

                // read viewModel.supplier.getValue() == null
                viewModelSupplierGetValueNull = (viewModelSupplierGetValue) == (null);
                // Records the chosen branch in the local copy only: 0x20 for a missing supplier
                // (GONE), 0x10 for a present one (VISIBLE).
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelSupplierGetValueNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read viewModel.supplier.getValue() == null ? View.GONE : View.VISIBLE
                viewModelSupplierGetValueNullViewGONEViewVISIBLE = ((viewModelSupplierGetValueNull) ? (View.GONE) : (View.VISIBLE));
            }
            // The name is re-read only when the view model changes or on a full rebind; 0xc lacks
            // the supplier bit 0x1.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.supplierName
                        viewModelSupplierName = viewModel.getSupplierName();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Points local field 1 at the current loading field, which is null when there
                    // is no view model.
                    updateRegistration(1, viewModelLoading);

                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    // safeUnbox turns a null Boolean into false, so an unset loading value hides
                    // the progress bar.
                    booleanField = ViewDataBinding.safeUnbox(viewModelLoadingGet);
                // Again only the local copy changes: 0x80 marks loading (VISIBLE), 0x40 not
                // loading (GONE).
                if((dirtyFlags & 0xeL) != 0) {
                    if(booleanField) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read !booleanField ? View.GONE : View.VISIBLE
                booleanFieldViewGONEViewVISIBLE = ((!(booleanField)) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: while the supplier LiveData holds null, both the container and the header
            // are GONE; once it holds a SupplierEntity, the supplier change (0x1) makes both
            // VISIBLE.
            this.selectedContainer.setVisibility(viewModelSupplierGetValueNullViewGONEViewVISIBLE);
            this.selectedHeader.setVisibility(viewModelSupplierGetValueNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener only needs to be attached once, so it is tied to the full-rebind bit
            // alone.
            this.selectedContainer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: loading set to true triggers a change on 0x2 alone, and only this progress
            // bar's visibility is updated.
            this.mboundView4.setVisibility(booleanFieldViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Writes the view model's supplier name into the input; with no view model the value
            // passed is null.
            TextViewBindingAdapter.setText(this.input, viewModelSupplierName);
        }
    }
}
