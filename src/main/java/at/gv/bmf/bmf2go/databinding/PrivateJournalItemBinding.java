/*
 * Concrete binding for a journal row shown in search results. It fills three text views from a
 * JournalEntity and turns a tap on the root frame into SearchViewModel2.onItemSelected with the
 * stored index and the entry's id. Setters store into superclass fields, OR in a dirty bit (entry
 * 1, index 2, search model 4) and request a rebind, while bit 8 means a full rebind.
 * executeBindings reacts only to bits 1 and 8, because the index and the model are read at click
 * time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler;
import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

public class PrivateJournalItemBinding extends SearchResultBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootFrame;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public PrivateJournalItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Seventeen slots: slot 0 is the root frame, slots 1 to 3 are the bound text views found
        // by their binding tags, and slots 4 to 16 are the views in the id map.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private PrivateJournalItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingComponent) {
        super(dataBindingComponent, view, 0, (TextView) bindingComponent[7], (ImageView) bindingComponent[13], (ImageView) bindingComponent[4], (TextView) bindingComponent[1], (ImageView) bindingComponent[14], (TextView) bindingComponent[2], (TextView) bindingComponent[9], (TextView) bindingComponent[12], (TextView) bindingComponent[11], (TextView) bindingComponent[3], (ImageView) bindingComponent[16], (LinearLayout) bindingComponent[15], (TextView) bindingComponent[10], (TextView) bindingComponent[6], (TextView) bindingComponent[5], (TextView) bindingComponent[8]);
        mDirtyFlags = -1L;
        dateText.setTag(null);
        labelOne.setTag(null);
        labelThree.setTag(null);
        rootFrame = (FrameLayout) bindingComponent[0];
        rootFrame.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that the requested pass has a listener to attach.
        clickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.categoryImage, 4);
        sViewsWithIds.put(R.id.privateText, 5);
        sViewsWithIds.put(R.id.privateDeducibleText, 6);
        sViewsWithIds.put(R.id.amountText, 7);
        sViewsWithIds.put(R.id.privateValue, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.journalId, 10);
        sViewsWithIds.put(R.id.deleteJournalId, 11);
        sViewsWithIds.put(R.id.deleteDate, 12);
        sViewsWithIds.put(R.id.attachmentImage, 13);
        sViewsWithIds.put(R.id.counterImage, 14);
        sViewsWithIds.put(R.id.descriptionLayout, 15);
        sViewsWithIds.put(R.id.descriptionImage, 16);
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
            // Sets bit 8 alone; the entry mask 9 includes it, so a full rebind also rewrites the
            // texts.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEntry(JournalEntity journalEntity) {
        super.entry = journalEntity;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setSearchModel(SearchViewModel2 searchViewModel2) {
        super.searchModel = searchViewModel2;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setIndex(Integer index) {
        super.index = index;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        JournalEntity entry = this.entry;
        Integer index = this.index;
        SearchViewModel2 listener = this.searchModel;
        boolean searchModelNonnull = listener != null;
        boolean entryNonnull = entry != null;
        // A tap does nothing unless both the search model and the entry are set.
        if (searchModelNonnull && entryNonnull) {
            long entryId = entry.getId();
            // safeUnbox turns a null index into 0, so with no index set the call becomes
            // onItemSelected(0, id).
            listener.onItemSelected(safeUnbox(index), entryId);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a setter that runs after this point sets its bit
            // again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        JournalEntity entry = this.entry;
        // Mask 9 is entry bit 1 plus full bit 8. After setEntry the flags are 1 and the texts
        // update; after setIndex they are 2, 2 & 9 is 0, and nothing is written.
        long entryDirty = dirtyFlags & 9L;
        String category = null;
        String counterParty = null;
        String description = null;
        // A null entry leaves all three strings null, and they are still written, which blanks the
        // views.
        if (entryDirty != 0 && entry != null) {
            category = entry.getCategory();
            counterParty = entry.getCounterParty();
            description = entry.getDescription();
        }
        if (entryDirty != 0) {
            TextViewBindingAdapter.setText(dateText, category);
            TextViewBindingAdapter.setText(labelOne, counterParty);
            TextViewBindingAdapter.setText(labelThree, description);
        }
        // The click listener is attached only on a full rebind.
        if ((dirtyFlags & 8L) != 0) {
            rootFrame.setOnClickListener(clickListener);
        }
    }
}
