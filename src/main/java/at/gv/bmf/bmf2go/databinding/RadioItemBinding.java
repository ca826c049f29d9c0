/*
 * Concrete binding for a radio option row made of a frame, a title and a radio button. Its only
 * bound behaviour is forwarding taps on the frame to the View.OnClickListener set by
 * setClickListener. The frame gets an IndexClickListener built on this object, and onItemClick
 * reads clickHandler at click time, so a new handler takes effect without a rebind. Bit 1 marks a
 * new handler and bit 2 a full rebind; only bit 2 is acted on.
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
import at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler;

public class RadioItemBinding extends RadioOptionBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public RadioItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Three slots: slot 0 is the root frame, and slots 1 and 2 are the title and radio views
        // from the id map.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingComponent) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindingComponent[0], (AppCompatRadioButton) bindingComponent[2], (TextView) bindingComponent[1]);
        mDirtyFlags = -1L;
        optionFrame.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that the requested pass attaches a non-null listener.
        mClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.radio, 2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener addIncomeFragment) {
        super.clickHandler = addIncomeFragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        View.OnClickListener addIncomeFragment = clickHandler;
        boolean clickHandlerNonnull = addIncomeFragment != null;
        if (clickHandlerNonnull) {
            // The handler receives the tapped frame as its view; with no handler set, the tap is
            // ignored.
            addIncomeFragment.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2L) != 0) {
            optionFrame.setOnClickListener(mClickListener);
        }
    }
}
