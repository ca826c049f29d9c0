/*
 * Binds a journal entry row in an export list: a root frame, three views untagged in the
 * constructor, and fourteen views found by id. setEntity marks bit 0x1, and executeBindings then
 * copies the entity's category, counterparty and details into balanceText, labelText1 and
 * labelText6. A full rebind attaches a click listener to the root, and taps go to onItemClick,
 * which passes the four integer fields and the entity id to ExportCallback.onRangeChanged. The
 * setters each own one bit (0x1, 0x2, 0x4, 0x8, 0x10), and 0x20 is the full-invalidation bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

public class JournalEntryBinding5 extends ExportItemBinding4 implements IndexClickListener.ClickHandler {
    /**
     * Eighteen slots: 0 is the root, 1 to 3 are tagged views, and 4 to 17 are the ids listed
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categoryLunchDeducibleText, 4);
        sViewsWithIds.put(R.id.categoryImage, 5);
        sViewsWithIds.put(R.id.categoryText, 6);
        sViewsWithIds.put(R.id.amountText, 7);
        sViewsWithIds.put(R.id.amountLunchText, 8);
        sViewsWithIds.put(R.id.categoryNonDedudicbleText, 9);
        sViewsWithIds.put(R.id.date, 10);
        sViewsWithIds.put(R.id.journalId, 11);
        sViewsWithIds.put(R.id.deleteJournalId, 12);
        sViewsWithIds.put(R.id.deleteDate, 13);
        sViewsWithIds.put(R.id.attachmentImage, 14);
        sViewsWithIds.put(R.id.lunchImage, 15);
        sViewsWithIds.put(R.id.checkboxContainer, 16);
        sViewsWithIds.put(R.id.checkbox, 17);
    }
    private final FrameLayout mRoot;
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public JournalEntryBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private JournalEntryBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (ImageView) bindings[14]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (CheckBox) bindings[17]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (ImageView) bindings[15]
            );
        this.mDirtyFlags = -1L;
        // These three views were found by tag during mapping, and their text is set in
        // executeBindings.
        this.balanceText.setTag(null);
        this.labelText1.setTag(null);
        this.labelText6.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        mClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public void setQuantity(Integer Quantity) {
        this.index = Quantity;
        synchronized(this) {
            // executeBindings never tests bit 0x4, so this value reaches only clicks, where it is
            // read from the field at tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setEntity(JournalEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setOptions(ExportCallback Options) {
        this.options = Options;
        synchronized(this) {
            // Bit 0x8 is not tested when binding; options matters only when onItemClick runs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // entity
        JournalEntity entity = this.entity;
        Integer index = this.index;
        // quantity
        Integer quantity = this.quantity;
        // options
        ExportCallback options = this.options;
        Integer total = this.total;



        // Both options and entity must be non-null, so getId is never called on a null entity; the
        // integer fields are passed boxed and may be null.
        boolean  optionsNotNull = (options) != (null);
        boolean  entityNotNull = (entity) != (null);

        if ((optionsNotNull) && (entityNotNull)) {
            long  entityId = entity.getId();
            options.onRangeChanged(quantity, total, index, entityId);
        }
    }

    @Override
    public void setTotal(Integer Total) {
        this.total = Total;
        synchronized(this) {
            // Like the other integer setters, bit 0x10 changes no view; only onItemClick reads it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setIndex(Integer Index) {
        this.quantity = Index;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are snapshotted and cleared under the lock, so a setter running during binding
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // entity.details
        String entityDetails = null;
        // entity.counterParty
        String entityCounterParty = null;
        // entity
        JournalEntity entity = this.entity;
        // entity.category
        String entityCategory = null;

        // Mask 0x21 is entity (0x1) or full (0x20). A null entity leaves all three strings null,
        // so the texts are set to null.
        if ((dirtyFlags & 0x21L) != 0) {

            if (entity != null) {
                // read entity.details
                entityDetails = entity.getDetails();
                // read entity.counterParty
                entityCounterParty = entity.getCounterParty();
                // read entity.category
                entityCategory = entity.getCategory();
            }
        }
        // Same mask as above. For example, setEntity(e) leaves flags at 0x1: 0x1 & 0x21 is
        // nonzero, so the texts update, but 0x1 & 0x20 is 0, so the listener is not reattached.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.balanceText, entityCategory);
            TextViewBindingAdapter.setText(this.labelText1, entityCounterParty);
            TextViewBindingAdapter.setText(this.labelText6, entityDetails);
        }
        // The root's listener is set only on a full rebind; the wrapper reads the current fields
        // at each tap.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mRoot.setOnClickListener(mClickListener);
        }
    }
}
