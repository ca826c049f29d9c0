/*
 * Binds a row whose label text colour follows a nullable Boolean, and forwards clicks on the root
 * layout to an optional View.OnClickListener. Each setter stores its value, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears the bits under the object lock and
 * applies only the affected view updates. Root clicks go through an IndexClickListener that calls
 * onItemClick on this object, which forwards to whichever listener is current at click time. The
 * bits are 0x1 for the enabled value, 0x2 for the listener and 0x4 for a full invalidation.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ClickableValueBinding extends ClickableToggleBinding  implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value text and divider are found by id into slots 2 and 3, while the constructor
        // takes slot 0 as the root and slot 1 as the label.
        sViewsWithIds.put(R.id.value, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }
    // views
    @NonNull
    private final LinearLayout root;
    // listeners
    private final View.OnClickListener clickListener3;
    // utilities
    private long mDirtyFlags = -1L;

    public ClickableValueBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ClickableValueBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passing 0 means no observable local fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        // The root and label were mapped through their binding tags, and those tags are cleared
        // once mapping is done.
        this.root.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x4 is set, yet it falls inside both masks that executeBindings checks (0x4 and
            // 0x5), so the first pass sets both the click listener and the label colour.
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
    public void setMissing(@Nullable final Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            // Bit 0x1 only drives the label colour step in executeBindings, not the click
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable final View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings contains 0x2, so a new listener changes no view;
            // onItemClick reads the field directly when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }


    @Override
    public final void onItemClick(final int cmd, final View view0) {
        // Because the field is read at click time, the latest listener passed to setOnClick is
        // used, and a null listener turns the click into a no-op.
        final View.OnClickListener clickListener = this.clickListener;

        // clickListener != null
        final boolean ClickListener10 = clickListener != null;
        if (ClickListener10) {
            clickListener.onClick(view0);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter call that arrives during binding sets
        // fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Boolean enabled = this.enabled;

        final long error0 = 0x5L & dirtyFlags;
        int colorRef0 = 0;
        if (error0 != 0) {

            // enabled.isTrue
            final boolean enabled10 = ViewDataBinding.safeUnbox(enabled);
            if (error0 != 0) {
                // The 0x10 and 0x8 bits record which branch was taken; nothing later in this
                // method reads them.
                dirtyFlags |= enabled10 ? 0x10L : 0x8L;
            }

            // enabled.isTrue ? @color/earRed : @color/earBlack
            colorRef0 = enabled10 ? getColorFromResource(label, R.color.earRed) : getColorFromResource(label, R.color.earBlack);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This is applied only on a full invalidation, since the listener object never changes
            // after construction.
            this.root.setOnClickListener(clickListener3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.label.setTextColor(colorRef0);
        }
    }
}
