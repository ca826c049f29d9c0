/*
 * Binds a gallery item layout made of a root frame, a thumbnail image and a border view, and sends
 * thumbnail clicks to the item's view model along with the item position. The views are found
 * through ViewDataBinding.mapBindings. The setters store the view model or position, set a dirty
 * bit and request a rebind. executeBindings attaches the single click Listener only when the
 * full-invalidation bit is set. The click handler reads the position and view model fields when
 * the click happens, so later setter calls take effect without reattaching the listener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.generated.callback.Listener;
import at.gv.bmf.bmf2go.ui.gallery.OnItemClickListener;

public class GalleryItemBinding2 extends GalleryItemBinding implements Listener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 for the position, 2 for the view model and 4 for a full invalidation; any
     * nonzero value means a rebind is pending. The starting value of -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final Listener mCallback1;
    @NonNull
    private final FrameLayout frameLayout;

    public GalleryItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 holds the root frame, 1 the thumbnail and 2 the border.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GalleryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] barr) {
        super(bindingComponent, root, 0, (View)barr[2], (ImageView)barr[1]);
        this.thumbnail.setTag(null);
        this.frameLayout = (FrameLayout)barr[0];
        this.frameLayout.setTag(null);
        this.setRootTag(root);
        // Built once with this object as its handler and reused on every rebind.
        this.mCallback1 = new Listener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites instead of ORing, which leaves only bit 4, the one bit executeBindings
            // acts on.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable OnItemClickListener viewModel) {
        // The field is written before its flag is set; the click handler reads it, executeBindings
        // does not.
        this.viewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read at click time, so the value used is whatever setPosition stored last, which may be
        // null.
        Integer position = this.position;
        OnItemClickListener viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onItemClick(position);
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // A change to the position or view model alone skips this step. For example,
        // setPosition(3) leaves the flags at 1, and 1 & 4 is 0; the existing listener already
        // reads the new value when clicked.
        if ((dirtyFlags & 4L) != 0L) {
            this.thumbnail.setOnClickListener(this.mCallback1);
        }

    }

    static {
        // Border is located by its id and placed in slot 2 instead of being found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.border, 2);
    }
}
