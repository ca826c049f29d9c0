/*
 * Binds a PDF page thumbnail item: a root frame, the thumbnail image, and a border view found by
 * id at slot 2. Setting page or position records a dirty bit and requests a rebind, but
 * executeBindings only acts on a full invalidation, when it installs the click listener on the
 * thumbnail. A tap reaches onItemClick through the IndexClickListener built with id 1, and
 * onItemClick reports the current position to the page listener when one is set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.pdf.OnPageClickListener;

public class BorderedIconBinding extends PdfPageBinding implements IndexClickListener.ClickHandler {
    /**
     * No included layouts; three slots: 0 is the root frame, 1 the thumbnail, 2 the border.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.border, 2);
    }
    private final FrameLayout mRoot;
    /**
     * Created once in the constructor and reused, so later rebinds never have to replace it.
     */
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public BorderedIconBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BorderedIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.thumbnail.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        mClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override
    public void setPage(OnPageClickListener Page) {
        this.page = Page;
        synchronized(this) {
            // Bit 0x2 is page, 0x1 is position and 0x4 is full invalidation; executeBindings tests
            // only 0x4, so this bit changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // page
        OnPageClickListener page = this.page;
        // position
        Integer position = this.position;



        // A null page makes the tap a no-op; position is passed as it is, which may be null.
        boolean  pageNotNull = (page) != (null);

        if ((pageNotNull)) {
            page.onPageClick(position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full bit 0x4 attaches the listener. For example, a lone setPage leaves flags at
        // 0x2, 0x2 & 0x4 is 0, and no view is touched.
        if ((dirtyFlags & 0x4L) != 0) {
            this.thumbnail.setOnClickListener(mClickListener);
        }
    }
}
