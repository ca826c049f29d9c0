/*
 * Binds the backup export screen and drives one progress bar from the view model's loading flag.
 * The constructor maps nine view slots, keeps the root frame and the progress bar, and calls
 * invalidateAll, so the first executeBindings pass always runs. setViewModel and changes of the
 * observed Boolean each set a dirty bit and lead to a rebind. executeBindings then takes and
 * clears the bits under the lock, registers the current observable again, and turns the Boolean
 * into VISIBLE or GONE on the progress bar.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.backup.BackupViewModel;

public class BackupBinding extends BackupExportOverviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that only need a reference to their slot in the bindings array. Slots
        // 0 and 1 are taken by the tagged root frame and the progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.export, 3);
        sViewsWithIds.put(R.id.textView, 4);
        sViewsWithIds.put(R.id.textEncrypt, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.passwordView, 7);
        sViewsWithIds.put(R.id.passwordText, 8);
    }
    // views
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.ProgressBar mboundView10;

    public BackupBinding(androidx.databinding.DataBindingComponent componentBinding, View view) {
        // mapBindings walks the view tree into an array of 9 slots, one past the highest slot
        // index 8 used below.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 9, sIncludes, sViewsWithIds));
    }
    private BackupBinding(androidx.databinding.DataBindingComponent componentBinding, View view, Object[] bindings) {
        // The 1 is the count of observable local fields this binding tracks, matching the single
        // registration id 0 used in executeBindings.
        super(componentBinding, view, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView1 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ProgressBar) bindings[1];
        this.mboundView10.setTag(null);
        setRootTag(view);
        // Sets bit 0x4 so the first pass updates the progress bar even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than or-ing is enough, because 0x4 alone already falls inside
                // the 0x7 mask that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from invalidation, a new view model or a changed observable,
            // counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(BackupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in the 0x7 mask, so the next pass reads the loading flag again from the
            // new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the loading-status observable registered in executeBindings; any other id
        // is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModelVisible((androidx.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelModelVisible(androidx.databinding.ObservableField<Boolean> ViewModelModelVisible, int fieldId) {
        // Only a notification with fieldId 0 dirties bit 0x1; returning true tells the base class
        // a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during the pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelModelVisibleViewVISIBLEInt1001 = 0;
        java.lang.Boolean viewModelModelVisibleJavaLangObjectNull = null;
        boolean viewModelModelVisibleViewGone1 = false;
        BackupViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<Boolean> viewModelModelVisible = null;

        // 0x7 covers the three sources of change: 0x1 observed Boolean changed, 0x2 new view
        // model, 0x4 full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.modelVisible
                    viewModelModelVisible = viewModel.getLoadingStatus();
                }
                // Registers the observable as local field 0, replacing any earlier one; a null
                // view model passes null and drops the listener.
                updateRegistration(0, viewModelModelVisible);


                if (viewModelModelVisible != null) {
                    // read viewModel.modelVisible.get()
                    viewModelModelVisibleJavaLangObjectNull = viewModelModelVisible.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modelVisible.get())
                viewModelModelVisibleViewGone1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelModelVisibleJavaLangObjectNull);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelModelVisibleViewGone1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.modelVisible.get()) ? View.VISIBLE : View.GONE
                viewModelModelVisibleViewVISIBLEInt1001 = ((viewModelModelVisibleViewGone1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: getLoadingStatus() holding true yields VISIBLE. A null model, a null field or a
        // null value unboxes to false and yields GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView10.setVisibility(viewModelModelVisibleViewVISIBLEInt1001);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
