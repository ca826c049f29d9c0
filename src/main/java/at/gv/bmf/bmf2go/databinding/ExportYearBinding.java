/*
 * Binds an invoice export screen by year and shows its progress bar only while the view model's
 * busy flag is true. The busy field is observed as local field 0, so each change reaches
 * onFieldChange, sets dirty bit 0x1 and schedules a rebind. Bit 0x2 marks a new view model and bit
 * 0x4 a full invalidation. executeBindings re-reads the field whenever any of these three bits is
 * set, re-registers the observer, and sets the progress bar's visibility.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

public class ExportYearBinding extends ExportInvoiceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1, the root frame and the progress bar, have no ids here and are found
        // through their binding tags.
        sViewsWithIds.put(R.id.noData, 2);
        sViewsWithIds.put(R.id.mainView, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.monthView, 5);
        sViewsWithIds.put(R.id.activeYear, 6);
        sViewsWithIds.put(R.id.checkboxContainer, 7);
        sViewsWithIds.put(R.id.activeYearCheckbox, 8);
        sViewsWithIds.put(R.id.exportView, 9);
    }

    private final FrameLayout rootFrame;
    private final ProgressBar progressBar;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ExportYearBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ExportYearBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 reserves the single observed field, the busy flag, at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // The progress bar stays in this class, since it is the only view whose value is bound.
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root);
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
                // Bit 0x4 is the full invalidation, above the two change bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked; local id 0 is only ever registered with the busy
                // ObservableField in executeBindings.
                return onChangeIsLoading(((androidx.databinding.ObservableField<java.lang.Boolean>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableField<Boolean> ViewModelIsLoading, int fieldId) {
        // fieldId 0 is a change of the whole value, the only case that marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(final ExportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // A new model may bring a different busy field, so it must be re-read and
            // re-registered.
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners on this binding that a bound variable changed, before
        // the rebind is scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes during the pass trigger
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        final at.gv.bmf.bmf2go.ui.export.ExportViewModel vm = viewModel;
        androidx.databinding.ObservableField<Boolean> viewModelIsLoading = null;
        Boolean viewModelIsLoadingGet = null;
        boolean safeUnboxViewModelIsLoadingGet = false;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet0 = 0;

        // Mask 0x7 covers a field change, a new model and a full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read viewModel.busyEvent
                    viewModelIsLoading = vm.getBusyEvent();
                }
                // Runs even with a null field, which drops the observer left on a previous model's
                // field.
                updateRegistration(0, viewModelIsLoading);


                if (viewModelIsLoading != null) {
                    // read viewModel.busyEvent.get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }


                // a missing value counts as false
                safeUnboxViewModelIsLoadingGet = ViewDataBinding.safeUnbox(viewModelIsLoadingGet);
            // Bits 0x10 and 0x8 record which branch was taken, but only in the local copy, so
            // mDirtyFlags is unaffected. With busy true the copy gains 0x10, and with false or
            // null it gains 0x8.
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelIsLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // progress bar is shown only while loading
                androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet0 = (safeUnboxViewModelIsLoadingGet) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(androidXDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet0);
        }
    }
}
