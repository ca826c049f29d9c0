/*
 * Binds a checkable row whose root frame serves as the container, with a title and a radio button
 * found by id. A full invalidation (0x2) attaches one shared click listener to the container, and
 * setting clickListener marks bit 0x1 without changing any view. Taps go through onItemClick to
 * whatever clickListener is current, with the tapped view passed along.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class RadioOptionBinding3 extends CheckableItemBinding implements IndexClickListener.ClickHandler {
    /**
     * Three slots: 0 is the root frame passed up as container, 1 is the title and 2 is the radio
     * button.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.radio, 2);
    }
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public RadioOptionBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RadioOptionBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (AppCompatRadioButton) bindings[2]
            , (TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        // The root was located by its tag during mapping; clearing it leaves the container
        // untagged.
        this.container.setTag(null);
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
            // Only bit 0x1 is set, and executeBindings ignores it; the installed wrapper reads
            // this field at each tap.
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



        // A tap with no listener set is dropped silently.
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
        // For example, after invalidateAll the flags are 0x2, so the listener is attached; a later
        // setClickListener leaves 0x1, which applies nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(mClickListener);
        }
    }
}
