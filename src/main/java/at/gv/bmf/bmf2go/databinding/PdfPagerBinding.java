/*
 * Binds the PDF pager screen to a PdfViewModel and a PageNavigationListener. The back button and
 * placeholder image each get an IndexClickListener (ids 1 and 2), and their taps call
 * onPreviousPage or onNextPage on whichever listener is current at tap time. The loading bar
 * follows the model's isLoading ObservableBoolean, which executeBindings registers as local field
 * 0. Dirty bits are 0x1 for that field, 0x2 for the view model, 0x4 for the listener and 0x8 for a
 * full invalidate.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class PdfPagerBinding extends at.gv.bmf.bmf2go.databinding.PdfBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the pager and gallery are found by id; slots 0–3 (root, back button, placeholder
        // image, loading bar) are placed through their tags, giving six slots.
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.gallery, 5);
    }
    private final android.widget.FrameLayout rootLayout;
    private final android.widget.ImageView backButton;
    private final android.widget.ProgressBar loadingBar;
    /**
     * Both listeners are created once in the constructor; the id each carries selects the branch
     * in onItemClick.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    private long mDirtyFlags = -1L;

    public PdfPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PdfPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.backButton.setTag(null);
        this.loadingBar = (android.widget.ProgressBar) bindings[3];
        this.loadingBar.setTag(null);
        this.placeholderImage.setTag(null);
        setRootTag(root);
        mCallback5 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        mCallback6 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Runs when the registered isLoading field notifies. Field id 0 sets bit 0x1 and returns true
     * to request a rebind; other ids are ignored.
     */
    private boolean onChangeViewModelPdfState(androidx.databinding.ObservableBoolean ViewModelPdfState, int fieldId) {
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
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPdfState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPageAdapter(at.gv.bmf.bmf2go.ui.pdf.PdfViewerFragment.PageNavigationListener PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized(this) {
            // Bit 0x4 lies outside the 0xb mask tested in executeBindings, so a new listener
            // updates no view; the click handlers read mPageAdapter when tapped instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, android.view.View view) {
        // Id 1 comes from the back button (mCallback5) and id 2 from the placeholder image
        // (mCallback6); with no listener set, a tap does nothing.
        switch(id) {
            case 1: {
                // localize variables for thread safety
                at.gv.bmf.bmf2go.ui.pdf.PdfViewerFragment.PageNavigationListener pageAdapter1 = mPageAdapter;
                if (pageAdapter1 != null) {
                    pageAdapter1.onPreviousPage();
                }
                break;
            }
            case 2: {
                at.gv.bmf.bmf2go.ui.pdf.PdfViewerFragment.PageNavigationListener pageAdapter = mPageAdapter;
                if (pageAdapter != null) {
                    pageAdapter.onNextPage();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(at.gv.bmf.bmf2go.ui.pdf.PdfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit, so the next pass re-reads isLoading from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        androidx.databinding.ObservableBoolean viewModelPdfState = null;
        boolean viewModelPdfStateGet = false;
        int viewModelPdfStateLoadingBarAndroidViewViewVISIBLEViewGONE = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.gv.bmf.bmf2go.ui.pdf.PdfViewModel viewModel = mViewModel;
        // 0xb combines 0x1, 0x2 and 0x8, the changes that can alter the loading bar.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // read ViewModel.pdfState
                viewModelPdfState = viewModel.isLoading;
            }
            // Registering null when there is no model removes the listener from a previous model's
            // field, and the bar is then hidden because the value stays false.
            updateRegistration(0, viewModelPdfState);

            if (viewModelPdfState != null) {
                // read ViewModel.pdfState.get()
                viewModelPdfStateGet = viewModelPdfState.get();
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelPdfStateGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read ViewModel.pdfState.get() ? View.VISIBLE : View.GONE
            viewModelPdfStateLoadingBarAndroidViewViewVISIBLEViewGONE = ((viewModelPdfStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // the click listeners are attached only on the initial full bind
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(mCallback5);
            this.placeholderImage.setOnClickListener(mCallback6);
        }
        // Example: isLoading.set(true) sets 0x1, and the pass reads true and shows the bar. A full
        // invalidate (0x8) passes this test too and also reattaches both click listeners above.
        if ((dirtyFlags & 0xbL) != 0) {
            this.loadingBar.setVisibility(viewModelPdfStateLoadingBarAndroidViewViewVISIBLEViewGONE);
        }
    }
}
