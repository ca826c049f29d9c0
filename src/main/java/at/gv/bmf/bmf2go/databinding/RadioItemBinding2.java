/*
 * Binds a radio option layout, a container frame holding title and text views and a radio button.
 * Clicks on the container are forwarded to a View.OnClickListener that can be replaced at any
 * time. executeBindings installs one Listener on the container, and only on a full invalidation.
 * setClickListener just stores the listener, sets bit 1 and requests a rebind. The click handler
 * reads the current listener on every click, so replacing it needs no reinstall.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.generated.callback.Listener;

public class RadioItemBinding2 extends RadioOptionBinding2 implements Listener.ClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new click listener and bit 2 a full invalidation; the starting value of -1 is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final Listener mCallback2;

    public RadioItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root container, and the title, text and radio found by id fill
        // slots 1, 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding2(DataBindingComponent bindingComponent, View root, Object[] barr) {
        // No local fields are observed, so onFieldChange always reports no change.
        super(bindingComponent, root, 0, (FrameLayout)barr[0], (AppCompatRadioButton)barr[3], (TextView)barr[2], (TextView)barr[1]);
        this.container.setTag(null);
        this.setRootTag(root);
        this.mCallback2 = new Listener(this, 1);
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
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Copied into a local so the null check and the call use the same value; with no listener
        // set, a click does nothing.
        View.OnClickListener clickListener = this.clickListener;
        boolean clickListenerNotNull = clickListener != null;
        if (clickListenerNotNull) {
            clickListener.onClick(view);
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // A listener change alone sets only bit 1, and 1 & 2 is 0, so the container keeps its
        // Listener and the next click reads the new clickListener.
        if ((dirtyFlags & 2L) != 0L) {
            this.container.setOnClickListener(this.mCallback2);
        }

    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Title, text and radio are located by id instead of by tag.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.radio, 3);
    }
}
