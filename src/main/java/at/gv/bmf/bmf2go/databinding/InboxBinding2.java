/*
 * Shows the inbox progress bar while the view model's loading flag is true. setInboxItem stores
 * the model and sets bit 0x2, a change of the loading ObservableField sets 0x1 through
 * onFieldChange, and invalidateAll sets 0x4. Any of these makes executeBindings re-read loading
 * and set the progress bar's visibility. The lists, labels and badge are only found by id and
 * passed to the superclass; nothing here binds values to them.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class InboxBinding2 extends at.gv.bmf.bmf2go.databinding.InboxBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.noInbox, 3);
        sViewsWithIds.put(R.id.label, 4);
        sViewsWithIds.put(R.id.badge_notification, 5);
        sViewsWithIds.put(R.id.purchaseView, 6);
        sViewsWithIds.put(R.id.saleView, 7);
        sViewsWithIds.put(R.id.expensesView, 8);
        sViewsWithIds.put(R.id.attachmentView, 9);
    }
    private final android.widget.FrameLayout root;
    private final android.widget.ProgressBar progressBar;
    private long mDirtyFlags = -1L;
    public InboxBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root, 1 is the tagged progress bar, and 2 to 9 are views found only
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private InboxBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // One observed local field, slot 0, for the loading flag.
        super(bindingComponent, root0, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        setRootTag(root0);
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
            // 0x4 lies inside mask 0x7, so a full invalidation re-reads loading.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0, the change of the whole field, marks loading dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setInboxItem(at.gv.bmf.bmf2go.ui.inbox.InboxViewModel InboxItem) {
        // Stored in inboxItem, and read back as viewModel in executeBindings.
        this.inboxItem = InboxItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving during the pass sets a fresh
            // bit instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        at.gv.bmf.bmf2go.ui.inbox.InboxViewModel viewModel = this.inboxItem;
        // viewModelLoading
        boolean viewModelLoading = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        // viewModel.loading
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoading1 = null;
        // viewModelLoading == true
        boolean viewModelLoading1True = false;

        // 0x7 covers all three bits, so any change re-reads the flag; the view write below uses
        // the same mask.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading1 = viewModel.getLoading();
                }
                // Points observed slot 0 at the model's current loading field, so its later set
                // calls reach onChangeViewModelLoading.
                updateRegistration(0, viewModelLoading1);


                if (viewModelLoading1 != null) {
                    // read viewModelLoading from viewModel.loading
                    viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoading1.get());
                }


                // read viewModelLoading == true
                viewModelLoading1True = (viewModelLoading) == (true);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelLoading1True) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read viewModelLoading == true ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading1True) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
}
