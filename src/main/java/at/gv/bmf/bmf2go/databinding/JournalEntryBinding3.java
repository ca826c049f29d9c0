/*
 * Binds a journal entry row. It maps the inflated views into JournalEntryBinding2's fields, fills
 * four TextViews from a JournalEntity and routes clicks on the root FrameLayout to an
 * OnJournalEntryClickListener. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views they cover. Only the entity bit and the full-rebind bit change views; colorId,
 * typeId, categoryId and the listener are read only when a click arrives.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

/**
 * An implementation of {@code ViewDataBinding} with data binding logic.
 */
public class JournalEntryBinding3 extends JournalEntryBinding2 implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Maps view ids to slots 5 to 20 of the bindings array; slots 0 to 4 are filled without
        // this table.
        viewsWithIds.put(R.id.categoryLunchDeducibleText, 5);
        viewsWithIds.put(R.id.categoryImage, 6);
        viewsWithIds.put(R.id.categoryText, 7);
        viewsWithIds.put(R.id.amountText, 8);
        viewsWithIds.put(R.id.amountLunchText, 9);
        viewsWithIds.put(R.id.categoryNonDedudicbleText, 10);
        viewsWithIds.put(R.id.date, 11);
        viewsWithIds.put(R.id.journalId, 12);
        viewsWithIds.put(R.id.deleteJournalId, 13);
        viewsWithIds.put(R.id.deleteDate, 14);
        viewsWithIds.put(R.id.attachmentImage, 15);
        viewsWithIds.put(R.id.counterDescriptionLayout, 16);
        viewsWithIds.put(R.id.counterImage, 17);
        viewsWithIds.put(R.id.descriptionLayout, 18);
        viewsWithIds.put(R.id.descriptionImage, 19);
        viewsWithIds.put(R.id.lunchImage, 20);
    }
    // views
    @NonNull
    private final FrameLayout frameRoot;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * Allocates 21 slots, one per mapped view, and fills them by walking the view tree under root.
     */
    public JournalEntryBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }
    private JournalEntryBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing observable is tracked. The views go to the parent
        // by slot, in the order of its constructor parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[20]
            );
        // These tags are reset to null once the views have been mapped.
        this.timeText.setTag(null);
        this.noteText.setTag(null);
        this.payeeText.setTag(null);
        this.footerAmount.setTag(null);
        // Slot 0 is the root FrameLayout, kept privately as the click target.
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        // Attaches this binding to root so the library can find it again from that view.
        setRootTag(root);
        // listeners
        clickListener = new IndexClickListener(this, 1);
        // mDirtyFlags starts with all bits set, but this call replaces them with 0x20. The first
        // executeBindings therefore both fills the texts and attaches clickListener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a value changed since the last binding pass; it is read under the
            // same lock the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 5 (0x20) belongs to no variable and means rebind
                // everything, and both masks in executeBindings include it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTypeId(@Nullable java.lang.Integer TypeId) {
        // Bit 0x4 is tested by no mask, so the rebind only clears it; typeId is used later, in
        // onItemClick.
        this.mTypeId = TypeId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setEntity(@Nullable at.gv.bmf.bmf2go.storage.db.entity.JournalEntity Entity) {
        // Bit 0x1 is in mask 0x21, so a new entity refreshes the four texts; a null entity sets
        // all four to null.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        // Reads the fields at click time, so values set after the last rebind still take effect;
        // callbackId and callbackArg are ignored.
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity entity = mEntity;
        java.lang.Integer colorId = mColorId;
        java.lang.Integer categoryId = mCategoryId;
        at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener viewModel = mViewModel;
        java.lang.Integer typeId = mTypeId;

        boolean viewModelNotNull = false;
        boolean entityNotNull = false;

        viewModelNotNull = (viewModel) != (null);
        entityNotNull = (entity) != (null);
        // The click does nothing until both listener and entity are set. colorId, categoryId and
        // typeId may still be null and are passed on as boxed Integers.
        if ((viewModelNotNull) && (entityNotNull)) {
            // read entity.getId()
            long entityId = entity.getId();

            viewModel.onJournalEntryClick(colorId, categoryId, typeId, entityId);
        }

    }
    @Override
    public void setCategoryId(@Nullable java.lang.Integer CategoryId) {
        this.mCategoryId = CategoryId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setColorId(@Nullable java.lang.Integer ColorId) {
        this.mColorId = ColorId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so a setter running meanwhile marks a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Java Variables
        java.lang.String entityDetails = null;
        java.lang.String entityCategory = null;
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity entity = mEntity;
        java.lang.String entityCounterParty = null;
        java.lang.String entityDescription = null;

        // 0x21 means entity or full rebind. After setEntity alone the flags are 0x1: 0x1 & 0x21 is
        // 1, so the texts refresh, while 0x1 & 0x20 is 0, so the listener is left as attached.
        if ((dirtyFlags & 0x21L) != 0) {

                if (entity != null) {
                    // read entity.getDetails()
                    entityDetails = entity.getDetails();
                    // read entity.getCategory()
                    entityCategory = entity.getCategory();
                    // read entity.getCounterParty()
                    entityCounterParty = entity.getCounterParty();
                    // read entity.getDescription()
                    entityDescription = entity.getDescription();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, entityCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, entityCounterParty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payeeText, entityDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerAmount, entityDetails);
        }
        // The same listener object is attached on every full rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.frameRoot.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): colorId
        flag 2 (0x4L): typeId
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): categoryId
        flag 5 (0x20L): null
    flag mapping end*/
}
