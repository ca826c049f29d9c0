/*
 * Concrete binding for a journal list row. It fills three text views from a JournalEntity and
 * turns a tap on the root frame into a call to OnJournalEntryClickListener.onJournalEntryClick
 * with the stored position, count and total and the entry's id. Each setter stores its value in a
 * superclass field, ORs in its own dirty bit and requests a rebind; executeBindings acts only on
 * the entry bit 1 and the full-rebind bit 32. Position, count, total and the listener are read
 * only at click time, so changing them updates no view.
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
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

public class JournalItemBinding extends JournalEntryBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootFrame;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public JournalItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Fourteen slots: slot 0 is the root frame, slots 1 to 3 are the bound text views found by
        // their binding tags, and slots 4 to 13 are the views in the id map below.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private JournalItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingComponent) {
        super(dataBindingComponent, view, 0, (TextView) bindingComponent[5], (ImageView) bindingComponent[10], (ImageView) bindingComponent[4], (TextView) bindingComponent[1], (ImageView) bindingComponent[11], (TextView) bindingComponent[2], (TextView) bindingComponent[6], (TextView) bindingComponent[9], (TextView) bindingComponent[8], (TextView) bindingComponent[3], (ImageView) bindingComponent[13], (LinearLayout) bindingComponent[12], (TextView) bindingComponent[7]);
        // Sets every bit; invalidateAll below overwrites this with 32 at once.
        mDirtyFlags = -1L;
        dateText.setTag(null);
        titleText.setTag(null);
        referenceText.setTag(null);
        rootFrame = (FrameLayout) bindingComponent[0];
        rootFrame.setTag(null);
        setRootTag(view);
        // Built before invalidateAll so that the requested pass attaches a non-null listener to
        // the root frame.
        clickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.categoryImage, 4);
        sViewsWithIds.put(R.id.amountText, 5);
        sViewsWithIds.put(R.id.date, 6);
        sViewsWithIds.put(R.id.journalId, 7);
        sViewsWithIds.put(R.id.deleteJournalId, 8);
        sViewsWithIds.put(R.id.deleteDate, 9);
        sViewsWithIds.put(R.id.attachmentImage, 10);
        sViewsWithIds.put(R.id.counterImage, 11);
        sViewsWithIds.put(R.id.descriptionLayout, 12);
        sViewsWithIds.put(R.id.descriptionImage, 13);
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
            // Sets only bit 32. Because the entry mask in executeBindings is 33, a full rebind
            // also rewrites the three texts.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPosition(Integer value) {
        super.total = value;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
    public void setViewModel(OnJournalEntryClickListener journalViewModel) {
        super.viewModel = journalViewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        JournalEntity entry = this.entry;
        Integer position = this.position;
        Integer count = this.count;
        Integer total = this.total;
        OnJournalEntryClickListener listener = this.viewModel;
        boolean journalViewModelNonnull = listener != null;
        boolean entryNonnull = entry != null;
        // A tap is ignored unless both a listener and an entry are set; position, count and total
        // are passed on as Integers and may be null.
        if (journalViewModelNonnull && entryNonnull) {
            long entryId = entry.getId();
            listener.onJournalEntryClick(position, count, total, entryId);
        }
    }

    @Override
    public void setCount(Integer count) {
        super.count = count;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setTotal(Integer value) {
        super.position = value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        JournalEntity entry = this.entry;
        // Mask 33 is entry bit 1 plus full bit 32. Flags of 1 after setEntry give 1, flags of 32
        // after invalidateAll give 32, and flags of 8 after setCount give 0, so in that last case
        // the texts stay untouched.
        long entryDirty = dirtyFlags & 33L;
        String category = null;
        String counterParty = null;
        String description = null;
        // With a null entry the three strings stay null and are still written, which clears the
        // views.
        if (entryDirty != 0 && entry != null) {
            category = entry.getCategory();
            counterParty = entry.getCounterParty();
            description = entry.getDescription();
        }
        if (entryDirty != 0) {
            TextViewBindingAdapter.setText(dateText, category);
            TextViewBindingAdapter.setText(titleText, counterParty);
            TextViewBindingAdapter.setText(referenceText, description);
        }
        // The listener is attached only on a full rebind, so the setters alone never re-register
        // it.
        if ((dirtyFlags & 32L) != 0) {
            rootFrame.setOnClickListener(clickListener);
        }
    }
}
