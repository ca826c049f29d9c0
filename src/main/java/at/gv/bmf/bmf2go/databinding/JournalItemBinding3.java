/*
 * Binds one journal row: it shows a JournalEntity's category and counter party in two text views
 * and turns a tap on the row into an ExportCallback.onRangeChanged call. Five setters store the
 * entity, three Integer ids and the callback. Each setter raises its own dirty bit and requests a
 * rebind, and executeBindings later reads the bits under the lock and updates only the affected
 * views. The click listener is attached once, on a full invalidation, and reads the current fields
 * at tap time, so later setter calls change what a tap sends without reattaching it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.R;

public class JournalItemBinding3 extends ExportItemBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 3–14 of the 15-slot array. Slots 0–2 (the root and the two
        // text views that get bound text) are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.categoryImage, 3);
        sViewsWithIds.put(R.id.privateText, 4);
        sViewsWithIds.put(R.id.privateDeducibleText, 5);
        sViewsWithIds.put(R.id.amountText, 6);
        sViewsWithIds.put(R.id.privateValue, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.journalId, 9);
        sViewsWithIds.put(R.id.deleteJournalId, 10);
        sViewsWithIds.put(R.id.deleteDate, 11);
        sViewsWithIds.put(R.id.attachmentImage, 12);
        sViewsWithIds.put(R.id.checkboxContainer, 13);
        sViewsWithIds.put(R.id.checkbox, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback44;

    public JournalItemBinding3(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 15 views into an array indexed by slot, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private JournalItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields: nothing is observed, and onFieldChange
        // returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The binding tags are cleared once the views are mapped, and setRootTag stores this
        // binding on the root view.
        this.labelView.setTag(null);
        this.amountView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback44 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        // The first pass is a full one, so it sets both texts and attaches the click listener.
        invalidateAll();
    }

    /**
     * The flags are replaced, not ORed, with 0x40, the full-refresh bit. Both masks in
     * executeBindings (0x41 and 0x40) include it, so the texts and the listener are all rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * This reports true between any setter or invalidation and the next executeBindings, which
     * zeroes the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the record id under bit 0x4. No view reads it, so the rebind changes nothing visible,
     * and onItemClick uses the new value on the next tap.
     */
    @Override
    public void setPosition(@Nullable java.lang.Integer RecordId) {
        this.mRecordId = RecordId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * This is the only setter whose bit (0x1) executeBindings tests, so a new entity refreshes
     * both texts.
     */
    @Override
    public void setInvoice(@Nullable at.gv.bmf.bmf2go.storage.db.entity.JournalEntity JournalEntity) {
        this.mJournalEntity = JournalEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * The value is used only on the click path (bit 0x10) and is passed as the second argument of
     * onRangeChanged.
     */
    @Override
    public void setQuantity(@Nullable java.lang.Integer DeleteId) {
        this.mDeleteId = DeleteId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * This callback receives taps. Bit 0x8 is not tested by executeBindings, and a null callback
     * makes taps do nothing.
     */
    @Override
    public void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.export.ExportCallback ExportHandler) {
        this.mExportHandler = ExportHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * The value is used only on the click path (bit 0x2) and is passed as the first argument of
     * onRangeChanged.
     */
    @Override
    public void setAmount(@Nullable java.lang.Integer PrivateId) {
        this.mPrivateId = PrivateId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * sourceId is ignored because mCallback44, with id 1, is the only listener. Copying the fields
     * first means one tap works on a single consistent set of values even if a setter runs
     * meanwhile.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // journalEntity
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity journalEntity = mJournalEntity;
        // recordId
        java.lang.Integer recordId = mRecordId;
        // privateId
        java.lang.Integer privateId = mPrivateId;
        // exportHandler
        at.gv.bmf.bmf2go.ui.export.ExportCallback exportHandler = mExportHandler;
        // journalEntity.id
        long journalEntityId = 0L;
        // deleteId
        java.lang.Integer deleteId = mDeleteId;
        // exportHandler != null
        boolean exportHandlerJavaLangObjectNull = false;
        // journalEntity != null
        boolean journalEntityJavaLangObjectNull = false;



        // Both the callback and the entity must be non-null. If either is missing the tap is
        // dropped silently, and getId() is never called on a null entity.
        exportHandlerJavaLangObjectNull = (exportHandler) != (null);
        if (exportHandlerJavaLangObjectNull) {




            journalEntityJavaLangObjectNull = (journalEntity) != (null);
            if (journalEntityJavaLangObjectNull) {


                journalEntityId = journalEntity.getId();


                // The three Integer ids may be null and are forwarded as they are; only the entity
                // id is a long. Example: privateId 4, deleteId null, recordId 2 and entity id 17
                // give onRangeChanged(4, null, 2, 17L).
                exportHandler.onRangeChanged(privateId, deleteId, recordId, journalEntityId);
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are taken and cleared in one locked step, so a setter that runs during
        // the pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String journalEntityCategory = null;
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity journalEntity = mJournalEntity;
        java.lang.String journalEntityCounterParty = null;

        // 0x41 matches a new entity (0x1) or a full refresh (0x40). Example: after setInvoice
        // alone the flags are 0x1, which matches here but not the 0x40 test below, so only the
        // texts change.
        if ((dirtyFlags & 0x41L) != 0) {



                // With a null entity both strings stay null, which clears the two text views
                // instead of leaving the previous row's contents.
                if (journalEntity != null) {
                    // read journalEntity.category
                    journalEntityCategory = journalEntity.getCategory();
                    // read journalEntity.counterParty
                    journalEntityCounterParty = journalEntity.getCounterParty();
                }
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, journalEntityCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, journalEntityCounterParty);
        }
        // Only a full invalidation sets the listener; the same listener object serves for the
        // binding's whole life.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback44);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
