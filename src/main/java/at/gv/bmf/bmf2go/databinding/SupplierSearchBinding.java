/*
 * Binds the expense supplier search layout. The constructor maps a five-slot array and creates one
 * click listener that calls the view model's onSearchClick. The view model's supplier LiveData is
 * observed at local field 0, so a new value sets bit 0x1 and triggers a rebind. That rebind shows
 * both icons when a supplier is present and hides them when it is null. The search text is written
 * only when the model is set or on a full refresh, not on supplier updates.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

import com.google.android.material.textfield.TextInputEditText;

public class SupplierSearchBinding extends FragmentExpenseSupplierBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingIds = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.supplierView, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback;

    public SupplierSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sBindingIds, sViewsWithIds));
    }
    private SupplierSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: field 0 is the supplier LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextInputEditText) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.firstIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondIcon.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit; the other bits are 0x1 (supplier value changed) and 0x2
            // (model set).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int id, @Nullable final View callbackArg_0) {
        // Read once, so the check and the call use the same reference; with no model set, the
        // click does nothing.
        ExpenseViewModel supplierModel = mSupplierModel;
        // supplierModel != null
        boolean supplierModelJavaLangObjectNull = false;

        supplierModelJavaLangObjectNull = (supplierModel) != (null);
        if (supplierModelJavaLangObjectNull) {
            supplierModel.onSearchClick();
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The observed object is cast to MediatorLiveData here, so getSupplier must return
                // one.
                return onChangeViewModelData(((androidx.lifecycle.MediatorLiveData<SupplierEntity>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.lifecycle.MediatorLiveData<SupplierEntity> ViewModelData, int fieldId) {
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
    public void setSupplierModel(@Nullable ExpenseViewModel SupplierModel) {
        // Bit 0x2 makes the next pass re-read both the supplier LiveData and the search name from
        // the new model.
        this.mSupplierModel = SupplierModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpenseViewModel supplierModel = mSupplierModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValueViewGONEViewVISIBLE = 0;
        java.lang.String supplierModelGetSearchName = null;
        // Mask 0x7: a supplier change, a new model or a full refresh each recompute the icon
        // visibility.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData ViewModelData = null;

                if (supplierModel != null) {
                    // read supplierModel.getSupplier()
                    ViewModelData = supplierModel.getSupplier();
                }
                // Moves the observation to the current LiveData, or drops it when there is no
                // model. LiveData updates reach onFieldChange only once a lifecycle owner is set
                // on the binding.
                updateLiveDataRegistration(0, ViewModelData);

                // read supplierModel.getSupplier().getValue() == null
                boolean ViewModelDataGetValueNull = false;

                // No model, no LiveData and a LiveData holding null all count as no supplier.
                ViewModelDataGetValueNull = (ViewModelData != null ? (SupplierEntity) ViewModelData.getValue() : null) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelDataGetValueNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // icons are hidden while no supplier is selected
                androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValueViewGONEViewVISIBLE = ((ViewModelDataGetValueNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // The name is read only for 0x2 or 0x4. Example: a new supplier value sets just 0x1,
            // and 0x1 & 0x6 is 0, so the text in the input stays as the user left it.
            if ((dirtyFlags & 0x6L) != 0) {
                if (supplierModel != null) {
                    // read supplierModel.getSearchName()
                    supplierModelGetSearchName = supplierModel.getSearchName();
                }
            }
        }
        // The click listener is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstIcon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: getValue returns a SupplierEntity, so both icons become VISIBLE; a null
            // value makes both GONE.
            this.firstIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValueViewGONEViewVISIBLE);
            this.secondIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDataGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, supplierModelGetSearchName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
