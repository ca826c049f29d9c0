/*
 * Turns a tap on a private journal row into one call on an OnJournalEntryClickListener. The call
 * carries three Integer values and the id of the row's private expense. The five setters store a
 * value, raise a bit and request a rebind. executeBindings acts only on the full-refresh bit 0x20,
 * and then only attaches a single IndexClickListener to the root. All values are read when the tap
 * happens, in onItemClick, so they can be set or replaced after binding without another pass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

/**
 * Binding for list_item_private_journal. A click on the row reports section (thirdValue), row
 * (secondValue), item (firstValue) and the private expense id to journalFilter; the adapter fills the
 * texts.
 */
public class ListItemPrivateJournalBindingImpl extends JournalItemBinding6 implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 follow the order of the super constructor's parameters. A swap between two
        // TextView slots still casts without error and puts the wrong view in a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateText, 1);
        sViewsWithIds.put(R.id.attachmentIcon, 2);
        sViewsWithIds.put(R.id.statusIndicator, 3);
        sViewsWithIds.put(R.id.descriptionText, 4);
        sViewsWithIds.put(R.id.statusText, 5);
        sViewsWithIds.put(R.id.amountText, 6);
        sViewsWithIds.put(R.id.journalIdText, 7);
        sViewsWithIds.put(R.id.deletedLabelText, 8);
        sViewsWithIds.put(R.id.chevron, 9);
        sViewsWithIds.put(R.id.descriptionLayout, 10);
        sViewsWithIds.put(R.id.deletedJournalIdText, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;

    public ListItemPrivateJournalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 and the base views at 1 to 11, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListItemPrivateJournalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange never sees a change and only the setters raise
        // bits.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // The click listener goes on this root FrameLayout, so the whole row is the tap target.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexClickListener(this, 1);
        // Must follow the creation of mCallback1 so the scheduled pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies above the five variable bits, so it marks a full refresh without
                // implying that any variable changed.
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
    public void setFirstValue(@Nullable Integer FirstValue) {
        this.firstValue = FirstValue;
        synchronized(this) {
            // Example: after the first pass, setFirstValue then setJournalFilter leave flags 0x11.
            // executeBindings tests only 0x20, so that pass attaches nothing and changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSecondValue(@Nullable Integer SecondValue) {
        this.secondValue = SecondValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setThirdValue(@Nullable Integer ThirdValue) {
        this.thirdValue = ThirdValue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setJournalEntry(@Nullable PrivateExpenseHolder JournalEntry) {
        this.journalEntry = JournalEntry;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setJournalFilter(@Nullable OnJournalEntryClickListener JournalFilter) {
        this.journalFilter = JournalFilter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is registered in any slot.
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
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached once; the handlers read the variables at click time.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // journalFilter.onJournalEntryClick(thirdValue, secondValue, firstValue, journalEntry.privateExpense.id)
        OnJournalEntryClickListener journalFilter = this.journalFilter;
        // Read once, so the null check and getPrivateExpense see the same holder even if
        // setJournalEntry runs in between.
        PrivateExpenseHolder journalEntry = this.journalEntry;
        // A missing listener or holder makes the tap do nothing.
        if (journalFilter != null && journalEntry != null) {
            PrivateExpenseEntity privateExpense = journalEntry.getPrivateExpense();
            // only an existing private expense has an id to report
            if (privateExpense != null) {
                // Each Integer unboxes to 0 when null, and the order runs third, second, first.
                // Example: thirdValue 2, secondValue null and firstValue 5 give
                // onJournalEntryClick(2, 0, 5, id). All three are ints, so a swapped order would
                // still compile.
                journalFilter.onJournalEntryClick(safeUnbox(thirdValue), safeUnbox(secondValue),
                        safeUnbox(firstValue), privateExpense.getId());
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstValue
        flag 1 (0x2L): secondValue
        flag 2 (0x4L): thirdValue
        flag 3 (0x8L): journalEntry
        flag 4 (0x10L): journalFilter
        flag 5 (0x20L): null
    flag mapping end*/
}
