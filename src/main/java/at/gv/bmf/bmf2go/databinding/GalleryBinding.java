/*
 * Runs a gallery screen: it shows a progress bar while the view model's loading ObservableBoolean
 * is true and routes clicks on two images to a PageNavigator. As the
 * IndexClickListener.ClickHandler, it gets calls from the two listeners built in the constructor,
 * each carrying index 1 or 2, and onItemClick dispatches on that index. The dirty bits are 0x1 for
 * loading, 0x2 for a replaced view model, 0x4 for a replaced navigator and 0x8 for full
 * invalidation. The navigator is read at click time, so the listeners are attached only in the
 * full-invalidation pass.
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
import at.gv.bmf.bmf2go.ui.gallery.GalleryFragment;
import at.gv.bmf.bmf2go.ui.gallery.GalleryViewModel;

public class GalleryBinding extends GalleryFragmentBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // pager and gallery are found by id; slots 1–3 carry binding expressions and are located
        // through their tags.
        sViewsWithIds.put(R.id.pager, 4);
        sViewsWithIds.put(R.id.gallery, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    /**
     * The image at slot 1 receives mCallback1, so clicking it goes to onPrevious.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * The progress bar at slot 3 is shown or hidden from the loading flag.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 carries index 1 (previous) and mCallback2 carries index 2 (next); onItemClick
     * maps each index back to a navigator call.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public GalleryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves field slot 0 for the loading ObservableBoolean.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.headerImage.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new IndexClickListener(this, 2);
        // Both listeners exist before invalidateAll schedules the first bind, which attaches them.
        mCallback1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the only bit that attaches the click listeners, and it also falls inside the
            // 0xb loading mask.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGalleryViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGalleryViewModelLoading(androidx.databinding.ObservableBoolean GalleryViewModelLoading, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean.set reports; returning true
        // triggers a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setGalleryItemHandler(@Nullable GalleryFragment.PageNavigator handler) {
        this.galleryItemHandler = handler;
        synchronized(this) {
            // 0x4 is in no mask that executeBindings tests, so the rebind changes no view; clicks
            // pick up the new navigator because onItemClick reads the field each time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        // Any index other than 1 or 2 is ignored, and a click with no navigator set does nothing.
        switch(index) {
            case 1: {
                at.gv.bmf.bmf2go.ui.gallery.GalleryFragment.PageNavigator galleryItemHandler = this.galleryItemHandler;
                if (galleryItemHandler != null) {
                    galleryItemHandler.onPrevious();
                }
                break;
            }
            case 2: {
                at.gv.bmf.bmf2go.ui.gallery.GalleryFragment.PageNavigator galleryItemHandler = this.galleryItemHandler;
                if (galleryItemHandler != null) {
                    galleryItemHandler.onNext();
                }
                break;
            }
        }
    }

    @Override
    public void setGalleryViewModel(@Nullable GalleryViewModel viewModel) {
        this.galleryViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are notified before the rebind is scheduled.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps changes made during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean galleryViewModelLoading = null;
        boolean galleryViewModelLoadingGet = false;
        int mboundView3Visibility = 0;
        at.gv.bmf.bmf2go.ui.gallery.GalleryViewModel galleryViewModel = this.galleryViewModel;

        // 0xb = 0x1 | 0x2 | 0x8; a navigator change (0x4) alone skips this block.
        if ((dirtyFlags & 0xbL) != 0) {

                if (galleryViewModel != null) {
                    // read galleryViewModel.loading
                    galleryViewModelLoading = galleryViewModel.getLoading();
                }
                // Re-registers slot 0 with the current model's loading object, or clears it when
                // there is no model.
                updateRegistration(0, galleryViewModelLoading);

                if (galleryViewModelLoading != null) {
                    // read galleryViewModel.loading.get()
                    galleryViewModelLoadingGet = galleryViewModelLoading.get();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(galleryViewModelLoadingGet) {
                        // For example, loading true gives VISIBLE, while false or a missing model
                        // gives GONE.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read galleryViewModel.loading.get() ? View.VISIBLE : View.GONE
                mboundView3Visibility = ((galleryViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        // The listeners never change, so they are attached only on a full invalidation, such as
        // the first bind after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.headerImage.setOnClickListener(mCallback2);
        }
    }
}
