/*
 * Binds a search result row. It hands the mapped views to SearchResultBinding2, shows a
 * JournalEntity's category, counterparty and description in three TextViews, and reports clicks on
 * the root FrameLayout to a SearchViewModel2. Setters store a value, mark a bit and request a
 * rebind. executeBindings swaps the flags out under the lock and redraws only what those bits
 * cover. resultId and the view model never reach a view; they are used only when a click arrives.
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
public class SearchResultBinding3 extends SearchResultBinding2 implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Ids map to slots 4 to 13; slots 0 to 3 are filled without this table.
        viewsWithIds.put(R.id.categoryImage, 4);
        viewsWithIds.put(R.id.amountText, 5);
        viewsWithIds.put(R.id.date, 6);
        viewsWithIds.put(R.id.journalId, 7);
        viewsWithIds.put(R.id.deleteJournalId, 8);
        viewsWithIds.put(R.id.deleteDate, 9);
        viewsWithIds.put(R.id.attachmentImage, 10);
        viewsWithIds.put(R.id.counterImage, 11);
        viewsWithIds.put(R.id.descriptionLayout, 12);
        viewsWithIds.put(R.id.descriptionImage, 13);
    }
    // views
    @NonNull
    private final FrameLayout frameRoot;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SearchResultBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots, one per mapped view, including the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    private SearchResultBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The thirteen views go to the parent by slot, in its parameter order; 0 local fields,
        // since nothing observable is tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            );
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.payeeText.setTag(null);
        // Slot 0 is the root FrameLayout that receives clicks.
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexClickListener(this, 1);
        // Replaces the all-ones start value with 0x8, so the first pass fills the three texts and
        // attaches the listener created with callback id 1.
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
                // Bit 3 (0x8) belongs to no variable and stands for a full rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEntity(@Nullable at.gv.bmf.bmf2go.storage.db.entity.JournalEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable at.gv.bmf.bmf2go.ui.search.SearchViewModel2 ViewModel) {
        // Bit 0x4 is tested by no mask, so a new view model changes nothing on screen and is first
        // used at the next click.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setResultId(@Nullable java.lang.Integer ResultId) {
        // Bit 0x2 is likewise never tested; resultId matters only to the click callback.
        this.mResultId = ResultId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        boolean viewModelNotNull = false;
        boolean entityNotNull = false;
        // Snapshot taken at click time, so a new resultId or view model needs no rebind to take
        // effect.
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity entity = mEntity;
        java.lang.Integer resultId = mResultId;
        at.gv.bmf.bmf2go.ui.search.SearchViewModel2 viewModel = mViewModel;

        viewModelNotNull = (viewModel) != (null);
        entityNotNull = (entity) != (null);
        // Without both a view model and an entity the click is dropped.
        if ((viewModelNotNull) && (entityNotNull)) {
            // read entity.getId()
            long entityId = entity.getId();

            // safeUnbox turns a null resultId into 0. For example, with resultId unset and entity
            // id 42, the call is onItemSelected(0, 42).
            viewModel.onItemSelected(safeUnbox(resultId), entityId);
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Java Variables
        java.lang.String entityCategory = null;
        java.lang.String entityCounterParty = null;
        at.gv.bmf.bmf2go.storage.db.entity.JournalEntity entity = mEntity;
        java.lang.String entityDescription = null;

        // 0x9 covers entity (0x1) and full rebind (0x8). Flags of 0x2 from setResultId give 0x2 &
        // 0x9 = 0, so nothing is read or redrawn.
        if ((dirtyFlags & 0x9L) != 0) {

                if (entity != null) {
                    // read entity.getDescription()
                    entityDescription = entity.getDescription();
                    // read entity.getCounterParty()
                    entityCounterParty = entity.getCounterParty();
                    // read entity.getCategory()
                    entityCategory = entity.getCategory();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null entity leaves all three strings null, which clears the texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, entityCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, entityCounterParty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.payeeText, entityDescription);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full rebind reaches here, and it reattaches the same listener object.
            this.frameRoot.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): resultId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
