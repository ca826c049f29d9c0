/*
 * Binds a clickable list item that shows an icon and a title. Slot 0 is the frame root, slot 1 the
 * linear container, and the icon and title are found by id at slots 2 and 3. A full rebind
 * attaches one shared listener to the container, and its taps are routed to onItemClick, which
 * forwards them to whatever clickListener is current. Bit 0x1 marks a listener change and 0x2 a
 * full invalidation.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class IconTitleBinding extends ClickableItemBinding implements IndexClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
    }
    private final FrameLayout mRoot;
    private final LinearLayout mContainer;
    /**
     * A single wrapper, built with id 1 around this handler, is installed once and stays in place
     * when clickListener is replaced.
     */
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public IconTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IconTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mDirtyFlags = -1L;
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        setRootTag(root);
        mClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Only marks bit 0x1; the container keeps the same wrapper, which reads the new
            // clickListener at tap time, so no view update is needed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // clickListener
        View.OnClickListener clickListener = this.clickListener;



        // With no listener set, the tap is ignored; otherwise the tapped view is passed on
        // unchanged.
        boolean  clickListenerNotNull = (clickListener) != (null);

        if ((clickListenerNotNull)) {
            clickListener.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 is set only by invalidateAll. After a lone setClickListener, flags are 0x1, 0x1 &
        // 0x2 is 0, and the container is left alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mContainer.setOnClickListener(mClickListener);
        }
    }
}
