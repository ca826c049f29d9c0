/*
 * Binds the customer search row of a sale screen to a SaleViewModel. The selected customer's name
 * fills the search input and also decides whether the search and clear icons show. The view
 * model's categoryError field decides whether the progress bar shows, and the clear icon calls
 * clearCustomer. Setters and observable callbacks only set bits in dirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose bits are set, as named in the flag mapping near the end.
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
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;
import at.gv.bmf.bmf2go.ui.invoice.sale.SaleViewModel;

import com.google.android.material.textfield.TextInputEditText;

public class CustomerListBinding extends AddSaleCustomerBinding implements IndexClickListener.ClickHandler {

    /**
     * There are no included layouts, so mapBindings sees only the views declared in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array; customerView goes to slot 5, which the
     * constructor casts to RecyclerView.
     */
    private static final SparseIntArray viewIds;
    /**
     * A single listener that routes clicks with callback id 1 to onItemClick; it is created once
     * and attached to the clear icon.
     */
    private final View.OnClickListener clickListener;
    // views
    private final FrameLayout frameView;
    private final ProgressBar progressBar;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the invalidate
     * bit 8.
     */
    private long dirtyFlags = -1;

    public CustomerListBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: slot 0 is the root frame and slot 4 the progress bar, while slots 1, 2, 3 and
        // 5 are handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private CustomerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable fields this binding registers: local id 0 for the
        // selected customer LiveData and id 1 for categoryError.
        super(bindingComponent, root, 2
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[5]
                , (ImageView) bindings[1]
                , (TextInputEditText) bindings[2]
        );
        // Tags on the mapped views are reset to null once they are held in fields.
        this.searchIcon.setTag(null);
        this.frameView = (FrameLayout) bindings[0];
        this.frameView.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.clearIcon.setTag(null);
        this.searchInput.setTag(null);
        setRootTag(root);
        // Callback id 1 is the only id in this binding, so onItemClick does not inspect it.
        this.clickListener = new IndexClickListener(this, 1);
        // Sets bit 8, which satisfies masks 0xd and 0xe, so the first pass reads both observables
        // and also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but bit 8 alone still selects every section of
            // executeBindings.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has taken and cleared the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateLiveDataRegistration(0) and updateRegistration(1) calls
        // in executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelData((LiveData<CustomerEntity>) object, fieldId);
            }
            case 1: {
                // Id 1 is the categoryError field registered in executeBindings.
                return onChangeViewModelLoading((ObservableField<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelData(LiveData<CustomerEntity> ViewModelData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole value, marks bit 1; any other property id
            // returns false and no rebind is requested.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 2 selects only the progress bar section, through mask 0xe.
                    dirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int callbackId, View callbackArg) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // The view model is read at click time, so a click before setViewModel does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.clearCustomer();
        }
    }

    @Override
    public void setViewModel(SaleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 4 is part of both 0xd and 0xe, so a new view model re-reads and re-registers
            // both observables.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SaleViewModel viewModel = this.viewModel;
        java.lang.String viewModelSelectedCustomerGetValueName = null;
        int viewModelSelectedCustomerViewVISIBLEViewGONE = 0;
        int viewModelCategoryErrorViewVISIBLEViewGONE = 0;

        // 0xf covers bits 1, 2, 4 and 8; the inner masks split them, with 0xd (1, 4, 8) for the
        // customer views and 0xe (2, 4, 8) for the progress bar.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.getSelectedCustomer()
                LiveData<CustomerEntity> viewModelSelectedCustomer = (viewModel != null) ? viewModel.getSelectedCustomer() : null;
                // Registering under local id 0 moves observation to the current LiveData, so later
                // value changes reach onChangeViewModelData.
                updateLiveDataRegistration(0, viewModelSelectedCustomer);
                // read viewModel.getSelectedCustomer().getValue()
                CustomerEntity viewModelSelectedCustomerGetValue = (viewModelSelectedCustomer != null) ? viewModelSelectedCustomer.getValue() : null;
                // read viewModel.getSelectedCustomer().getValue().getName()
                viewModelSelectedCustomerGetValueName = (viewModelSelectedCustomerGetValue != null) ? viewModelSelectedCustomerGetValue.getName() : null;
                // This is true for a missing view model, a missing LiveData or an empty value; in
                // each case the icons are hidden.
                boolean viewModelSelectedCustomerGetValueJavaLangObjectNull = viewModelSelectedCustomerGetValue == null;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelSelectedCustomerGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // hidden while no customer is selected
                viewModelSelectedCustomerViewVISIBLEViewGONE = (viewModelSelectedCustomerGetValueJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.categoryError
                ObservableField<Boolean> viewModelCategoryError = (viewModel != null) ? viewModel.categoryError : null;
                updateRegistration(1, viewModelCategoryError);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // field hides the progress bar.
                boolean viewModelCategoryErrorGetValue = ViewDataBinding.safeUnbox((viewModelCategoryError != null) ? viewModelCategoryError.get() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelCategoryErrorGetValue) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                viewModelCategoryErrorViewVISIBLEViewGONE = (viewModelCategoryErrorGetValue) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // Example: a new LiveData value sets only bit 1. Since 1 & 0xd != 0, the icons and text
        // update; since 1 & 0xe == 0 and 1 & 0x8 == 0, the progress bar and the listener are left
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {
            this.searchIcon.setVisibility(viewModelSelectedCustomerViewVISIBLEViewGONE);
            this.clearIcon.setVisibility(viewModelSelectedCustomerViewVISIBLEViewGONE);
            // A null name clears the input text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelSelectedCustomerGetValueName);
        }
        // The clear icon listener does not depend on data, so it is attached only on a full
        // invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.clearIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The bar is visible only while categoryError holds true.
            this.progressBar.setVisibility(viewModelCategoryErrorViewVISIBLEViewGONE);
        }
    }

    // flag mapping
    //         flag 0 (0x1L): viewModel.getSelectedCustomer()
    //         flag 1 (0x2L): viewModel.categoryError
    //         flag 2 (0x4L): viewModel
    //         flag 3 (0x8L): invalidateAll
    //         flag 4 (0x10L): viewModel.getSelectedCustomer().getValue() != null
    //         flag 5 (0x20L): viewModel.getSelectedCustomer().getValue() == null
    //         flag 6 (0x40L): !viewModel.categoryError.get()
    //         flag 7 (0x80L): viewModel.categoryError.get()
    // flag mapping end

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.customerView, 5);
    }
}
