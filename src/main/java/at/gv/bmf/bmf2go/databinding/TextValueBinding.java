/*
 * Binds a single String into a TextView under a RelativeLayout root. setText and invalidateAll set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits and, if either relevant bit is set, writes text into textView.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextValueBinding extends StringValueBinding {
    /**
     * Both are null, so mapBindings has no included layouts and no extra id-only views to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 marks text as changed and bit 0x2 marks a full invalidation. The constructor's
     * invalidateAll replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;

    public TextValueBinding(DataBindingComponent whichView, View rootView) {
        this(whichView, rootView, ViewDataBinding.mapBindings(whichView, rootView, 2, sIncludes, sViewsWithIds));
    }

    private TextValueBinding(DataBindingComponent whichView, View rootModel, Object[] localFields) {
        super(whichView, rootModel, 0
            ,(TextView) localFields[1]
            );
        this.mboundView0 = (RelativeLayout) localFields[0];
        // Clearing the tags on both views removes the binding markers that mapBindings read.
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(rootModel);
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
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    public void setText(String Text) {
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset in one locked step, so a setText arriving during the pass
        // sets a fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Text = this.text;

        // Mask 0x3 covers both bits. After construction the flags are 2, so the first pass sets
        // the text even if setText was never called; after setText alone they are 1.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, Text);
        }
    }
}
