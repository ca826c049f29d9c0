/*
 * Makes a tap on an attachment row open that attachment through an InboxItemListener. The setters
 * only store the listener and the attachment and raise their bits; executeBindings ignores those
 * bits. On the full-refresh bit 0x4 alone, executeBindings attaches one IndexClickListener to the
 * root. That listener calls back into onItemClick, which reads both fields at tap time, so values
 * set after binding take effect without another pass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.inbox.InboxItemListener;

/**
 * Binding for list_item_inbox_attachments. A tap on the row hands the attachment to the listener's
 * openExpense; the adapter fills the views and wires the thumbnail and delete clicks.
 */
public class ListItemInboxAttachmentsBindingImpl extends AttachmentItemBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has only the ids below to place.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.dateText, 3);
        sViewsWithIds.put(R.id.importedIcon, 4);
        sViewsWithIds.put(R.id.countText, 5);
        sViewsWithIds.put(R.id.deleteButton, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Created once in the constructor with id 1 and this binding as handler; it is attached again
     * on each full refresh.
     */
    private final View.OnClickListener mCallback1;

    public ListItemInboxAttachmentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and the base views at 1 to 6, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListItemInboxAttachmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots: neither variable is watched for changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the pass it schedules finds a listener to attach.
        mCallback1 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit, the only one
                // executeBindings acts on.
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
    public void setInboxItem(@Nullable InboxItemListener InboxItem) {
        this.inboxItem = InboxItem;
        synchronized(this) {
            // The bit is raised but never tested in executeBindings, so setting the listener alone
            // changes no view; onItemClick reads the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setAttachment(@Nullable AttachmentEntity Attachment) {
        this.attachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the setters keeps a bit raised during the pass for
            // the next one.
            mDirtyFlags = 0;
        }
        // Only 0x4 is tested, so the click listener is attached on the first pass and after
        // invalidateAll, and never on a setter call.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    /**
     * position carries the id given to IndexClickListener (1 here) and is not read.
     */
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // Taps before both are set are ignored.
        if (inboxItem != null && attachment != null) {
            inboxItem.openExpense(attachment);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inboxItem
        flag 1 (0x2L): attachment
        flag 2 (0x4L): null
    flag mapping end*/
}
