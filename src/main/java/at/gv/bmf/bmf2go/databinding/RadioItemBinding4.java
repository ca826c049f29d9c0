/*
 * Binds a radio list item whose title, value text and radio button are found by id under a linear
 * root. Setting the child listener or the position only marks bit 0x1 or 0x2, and a full
 * invalidation (0x4) is what attaches the click listener to the root. A tap then reaches
 * onItemClick, which passes the current position to the child listener's onChildCountChanged when
 * a listener is set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildCountListener;

public class RadioItemBinding4 extends RadioItemBinding3 implements IndexClickListener.ClickHandler {
    /**
     * Four slots: 0 is the linear root, and 1 to 3 are title, value and radio button, by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.value, 2);
        sViewsWithIds.put(R.id.radioButton, 3);
    }
    private final LinearLayout mRoot;
    /**
     * Built once with id 1 around this handler; at tap time it reads the current child and
     * position rather than values captured at bind.
     */
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public RadioItemBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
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
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings; the position is read only when a tap
            // occurs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setChild(ChildCountListener Child) {
        this.child = Child;
        synchronized(this) {
            // Bit 0x1 is likewise not tested; replacing the child listener needs no view work,
            // because the root keeps the same wrapper.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // child
        ChildCountListener child = this.child;
        // position
        Integer position = this.position;



        // With no child listener the tap does nothing; a null position is passed through
        // unchanged.
        boolean  childNotNull = (child) != (null);

        if ((childNotNull)) {
            child.onChildCountChanged(position);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (0x4) sets the root's listener; for example, after setPosition
        // the flags are 0x2 and nothing is applied.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRoot.setOnClickListener(mClickListener);
        }
    }
}
