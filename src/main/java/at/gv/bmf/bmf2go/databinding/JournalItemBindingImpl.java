/*
 * Binds one journal row: it maps the inflated views into 21 slots, fills four text views from a
 * JournalEntity, and routes root clicks to a search model. The three setters store entry, search
 * model and index, set dirty bits 0x1, 0x4 and 0x2, and request a rebind; invalidateAll sets 0x8.
 * executeBindings takes and clears the mask, writes the texts when 0x1 or 0x8 is set, and attaches
 * the click listener only on 0x8. onItemClick reads the current fields at click time, so later
 * setters take effect without a rebind.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Also acts as the ClickHandler that the root's IndexClickListener is built around.
 */
public class JournalItemBindingImpl extends JournalItemBinding2 implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 20 go to views with ids but no expression; slots 1 to 4 are the
        // expression-bound text views and slot 0 the root, 21 in all.
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryLunchDeducibleText, 5);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryImage, 6);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryText, 7);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.amountText, 8);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.amountLunchText, 9);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryNonDedudicbleText, 10);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.date, 11);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.journalId, 12);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.deleteJournalId, 13);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.deleteDate, 14);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.attachmentImage, 15);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.counterDescriptionLayout, 16);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.counterImage, 17);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.descriptionLayout, 18);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.descriptionImage, 19);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.lunchImage, 20);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * Created once in the constructor with this binding and id 1, then reused on every full
     * rebind.
     */
    private final android.view.View.OnClickListener mCallback2;
    /**
     * -1 marks all bits dirty until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    // OBSERVE that all statics are assigned before the first potential call of an constructor
    public JournalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private JournalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags mapBindings used to find the four expression-bound text views.
        this.labelTwo.setTag(null);
        this.lineType.setTag(null);
        this.labelThree.setTag(null);
        this.statusText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-rebind bit: it refreshes the texts through the 0x9 test and is the
            // only bit that attaches the click listener.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public void setEntry(at.gv.bmf.bmf2go.storage.db.entity.JournalEntity JournalEntry) {
        this.journal = JournalEntry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 23 is the generated property id for the entry; registered listeners are notified.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSearchModel(at.gv.bmf.bmf2go.ui.search.SearchViewModel2 ClickListener) {
        this.searchModel = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setIndex(java.lang.Integer CategoryId) {
        this.categoryValue = CategoryId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Copies the fields into locals, then forwards only when both searchModel and journal are
     * non-null; a click with either missing does nothing.
     */
    @Override
    public final void onItemClick(int position, View anonymousClauseArg0) {
        // localize variables for thread safety
        // journal
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity journal = this.journal;
        // categoryValue
        java.lang.Integer categoryValue = this.categoryValue;
        // ClickListener
        at.gv.bmf.bmf2go.ui.search.SearchViewModel2 searchModel = this.searchModel;
        // ClickListener != null
        boolean ClickListenerJavaLangObjectNull = false;

        ClickListenerJavaLangObjectNull = (searchModel) != (null);
        if (ClickListenerJavaLangObjectNull) {

            java.lang.Boolean journalJavaLangObjectNull = (journal) != (null);
            if (journalJavaLangObjectNull) {

                long journalId = journal.getId();

                // safeUnbox turns a null categoryValue into 0 instead of throwing; with index null
                // and journal id 42 this calls onItemSelected(0, 42).
                searchModel.onItemSelected(safeUnbox(categoryValue), journalId);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a setter racing with this pass mark bits for
            // the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // journal != null
        boolean journalJavaLangObjectNull = false;
        // journal
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity journal = this.journal;
        // journal.getCategory()
        java.lang.String journalCategory = null;
        // journal.getDetails()
        java.lang.String journalDetails = null;
        // journal.getCounterParty()
        java.lang.String journalCounterParty = null;
        // journal.getDescription()
        java.lang.String journalDescription = null;


        journalJavaLangObjectNull = (journal) != (null);
        // 0x9 combines the setEntry bit 0x1 and the full-rebind bit 0x8; with a null journal the
        // four strings stay null.
        if ((dirtyFlags & 0x9L) != 0 && journalJavaLangObjectNull) {




            journalCategory = journal.getCategory();
            journalDetails = journal.getDetails();
            journalCounterParty = journal.getCounterParty();
            journalDescription = journal.getDescription();
        }
        // Runs even when journal is null, so setEntry(null) clears the texts instead of leaving a
        // previous row's values.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTwo, journalCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineType, journalCounterParty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelThree, journalDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, journalDetails);
        }
        // Only a full rebind attaches the listener; setEntry alone leaves the one already set in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
    }
}
