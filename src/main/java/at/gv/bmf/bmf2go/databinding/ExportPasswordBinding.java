/*
 * Shows a progress bar over an export screen while the ExportViewModel's busy field is true, and
 * otherwise holds the export layout's views for the superclass. The busy ObservableField is
 * registered as local field 0. A change to it, a new view model or invalidateAll each sets a bit
 * in dirtyFlags and requests a rebind. executeBindings then reads the field and sets the bar to
 * VISIBLE or GONE.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public class ExportPasswordBinding extends ExportOverviewBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    // views
    private final FrameLayout rootLayout;
    private final ProgressBar progressBar;
    /**
     * Starts with all bits set; invalidateAll in the constructor sets it to 4.
     */
    private long dirtyFlags = -1;

    public ExportPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root frame, 1 the progress bar, and 2 to 8 are the views looked up
        // by id in viewIds and passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private ExportPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, the busy event, registered at local id 0.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies mask 0x7, so the first pass reads the busy field and registers
            // it.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local id 0 is the ObservableField registered in executeBindings through
                // updateRegistration(0, ...).
                return onChangeViewModelLoading((ObservableField<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelLoading, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole field value, marks bit 1; other ids return
            // false and trigger no rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ExportViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass read the busy field from the new view model and move the
            // registration to it.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing under the lock means a busy change during the pass sets a new
            // bit for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ExportViewModel viewModel = this.viewModel;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        // Any of bits 1, 2 or 4 leads here; with no pending bits the bar is left untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.getBusyEvent()
            ObservableField<Boolean> viewModelLoading = (viewModel != null) ? viewModel.getBusyEvent() : null;
            updateRegistration(0, viewModelLoading);
            // read ViewDataBinding.safeUnbox(viewModel.getBusyEvent().get())
            boolean viewModelLoadingGetValue = ViewDataBinding.safeUnbox((viewModelLoading != null) ? viewModelLoading.get() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelLoadingGetValue) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Example: setting busy to true sets bit 1 and the next pass gives VISIBLE; setting it
            // back to false gives GONE.
            viewModelLoadingViewVISIBLEViewGONE = (viewModelLoadingGetValue) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }

    // flag mapping
    //         flag 0 (0x1L): viewModel.getBusyEvent()
    //         flag 1 (0x2L): viewModel
    //         flag 2 (0x4L): invalidateAll
    //         flag 3 (0x8L): !viewModel.getBusyEvent().get()
    //         flag 4 (0x10L): viewModel.getBusyEvent().get()
    // flag mapping end

    static {
        viewIds = new SparseIntArray();
        // Slots 2 to 8 map to these ids in order; the constructor casts slots 2, 3 and 6 to
        // LinearLayout and 4, 5, 7 and 8 to TextView.
        viewIds.put(R.id.mainView, 2);
        viewIds.put(R.id.export, 3);
        viewIds.put(R.id.textView, 4);
        viewIds.put(R.id.textEncrypt, 5);
        viewIds.put(R.id.password, 6);
        viewIds.put(R.id.passwordView, 7);
        viewIds.put(R.id.passwordText, 8);
    }
}
