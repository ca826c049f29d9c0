/*
 * Concrete binding for a person row whose root is a FrameLayout. It locates nineteen views, hands
 * eighteen of them to TaxDetailBinding and turns a click on the frame into a delete request. The
 * setters store a ChildEntity and an ItemDeleteListener in the parent's fields and mark dirty
 * bits. executeBindings acts only on the full-invalidate bit, where it attaches the click
 * listener. onItemClick reads both stored values at click time and calls onItemDeleted with the
 * entity's id when both are present. Every read and write of dirtyFlags is done under a lock on
 * the instance.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.ChildEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;
import at.gv.bmf.bmf2go.ui.tax.ItemDeleteListener;

public class PersonItemBinding3 extends TaxDetailBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the array that mapBindings fills. Slot 0 is kept for the root
        // frame, so the ids take slots 1 to 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.dataChild, 1);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.imageView, 2);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.textChild, 3);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.nameContainer, 4);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.childName, 5);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.imageWarn, 6);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.contentHolder, 7);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.socialSecurityNumber, 8);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.birthday, 9);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.residency, 10);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.alimony, 11);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.yearlyAlimony, 12);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.monthlyAlimony, 13);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.allowance, 14);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.bonus, 15);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.disability, 16);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.diet, 17);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryContainer, 18);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout frame;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Bit 0x1 marks a new taxEntry, bit 0x2 a new taxViewModel and bit 0x4 a full rebind. Starting
     * at -1 sets every bit until the constructor's invalidateAll narrows the flags to 0x4.
     */
    private long dirtyFlags = -1;

    public PersonItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 19 slots, one more than the highest index used in sViewsWithIds, which is 18.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PersonItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to TaxDetailBinding in that constructor's argument order, not in slot order:
        // for example, slot 11 comes first and slot 14 second. A localFieldCount of 0 means no
        // observable fields are tracked, which matches onFieldChange returning false.
        super(bindingComponent, root, 0, (TextView) bindings[11], (TextView) bindings[14], (TextView) bindings[9], (TextView) bindings[15], (android.widget.LinearLayout) bindings[18], (TextView) bindings[5], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[1], (TextView) bindings[17], (TextView) bindings[16], (ImageView) bindings[2], (ImageView) bindings[6], (TextView) bindings[13], (android.widget.LinearLayout) bindings[4], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[12]);
        this.frame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the frame after mapping; setRootTag then tags the root with this
        // binding.
        this.frame.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings pass installs the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags instead of OR-ing them, which drops any separate setter bits.
                // Nothing is lost, because executeBindings reads only 0x4.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTaxEntry(@Nullable ChildEntity TaxEntry) {
        super.taxEntry = TaxEntry;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // A new entry changes no view, since executeBindings ignores bit 0x1; the value is read
        // later, by onItemClick.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTaxViewModel(@Nullable ItemDeleteListener TaxViewModel) {
        super.taxViewModel = TaxViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackArg, android.view.View callbackView) {

        // currentTaxViewModel
        ItemDeleteListener taxViewModel = super.taxViewModel;
        // currentTaxEntry
        PersonEntity taxEntry = super.taxEntry;
        // A click does nothing if either the listener or the entry has not been set. Otherwise the
        // entry's id is read at click time, not at bind time, and passed on.
        if (taxViewModel != null && taxEntry != null) {
            taxViewModel.onItemDeleted(taxEntry.getId());
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter called during this pass then
        // marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Only true after invalidateAll. For example, a pass triggered by setTaxEntry alone sees
        // only 0x1 and does nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.frame.setOnClickListener(clickListener);
        }
    }
}
