/*
 * Binds a group row built entirely from seven included child layouts inside a root LinearLayout.
 * The static include table tells mapBindings where each child binding lands in the bindings array.
 * The constructor hands the children to the parent fields and registers each as contained. Every
 * lifecycle call then fans out to all seven children. This binding's own dirty bits only record
 * that a child reported a whole-object change or that everything was invalidated; executeBindings
 * clears them and makes each child bind at once.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ListItemGroupBinding extends LayoutInvoiceLineBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    static {
        // Eight slots. Slot 0 is the root that holds the includes, and the seven included layouts
        // fill slots 1 to 7 in array order: list_item_line_title goes to slot 1 and the last
        // list_item_overview to slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"list_item_line_title", "list_item_overview", "list_item_overview", "list_item_asset", "list_item_lunch", "list_item_overview", "list_item_overview"}
            , new int[] {1, 2, 3, 4, 5, 6, 7}
            , new int[] {R.layout.list_item_line_title, R.layout.list_item_overview,
                    R.layout.list_item_overview, R.layout.list_item_asset, R.layout.list_item_lunch,
                    R.layout.list_item_overview, R.layout.list_item_overview});
        // No view needs a lookup by id; every view the binding uses arrives through the include
        // table.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the
     * full-rebind bit.
     */
    private long dirtyFlags = -1L;

    public ListItemGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per included child. Slots are passed in the parent constructor's
        // parameter order, not slot order: slot 2 goes first and slot 1, the line title, goes
        // last.
        super(bindingComponent, root, 7
            , (ClickableItemBinding2) bindings[2]
            , (RelativeTextRowsBinding) bindings[4]
            , (ClickableItemBinding2) bindings[3]
            , (ClickableItemBinding2) bindings[6]
            , (InvoiceRowBinding) bindings[5]
            , (ClickableItemBinding2) bindings[7]
            , (InvoiceDeleteButton) bindings[1]
            );
        // Registering each child as contained routes the child's rebind requests to this binding,
        // so the children bind together with it.
        this.setContainedBinding(nameView);
        this.setContainedBinding(amountInput);
        this.setContainedBinding(totalView);
        this.setContainedBinding(priceView);
        this.setContainedBinding(unitSpinner);
        this.setContainedBinding(taxView);
        this.setContainedBinding(deleteButton);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that mapBindings used to find the root; setRootTag then links the
        // root view to this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 sits above the seven per-child bits 0x1 to 0x40, so it marks a full
                // invalidation without looking like a single child's change.
                dirtyFlags = 0x80L;
        }
        // Each child is invalidated too, because a full rebind must refresh the children's views
        // as well.
        deleteButton.invalidateAll();
        nameView.invalidateAll();
        totalView.invalidateAll();
        amountInput.invalidateAll();
        unitSpinner.invalidateAll();
        priceView.invalidateAll();
        taxView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (deleteButton.hasPendingBindings()) {
            return true;
        }
        if (nameView.hasPendingBindings()) {
            return true;
        }
        if (totalView.hasPendingBindings()) {
            return true;
        }
        if (amountInput.hasPendingBindings()) {
            return true;
        }
        if (unitSpinner.hasPendingBindings()) {
            return true;
        }
        if (priceView.hasPendingBindings()) {
            return true;
        }
        if (taxView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps local field ids 0 to 6 onto bits 0x1 to 0x40, one bit per child, and casts the
        // object to the child type registered in that slot. An unknown id returns false, which
        // schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onItemZeroChanged((ClickableItemBinding2) object, fieldId);
            case 1 :
                return onItemOneChanged((InvoiceDeleteButton) object, fieldId);
            case 2 :
                return onItemTwoChanged((RelativeTextRowsBinding) object, fieldId);
            case 3 :
                return onItemThreeChanged((InvoiceRowBinding) object, fieldId);
            case 4 :
                return onItemFourChanged((ClickableItemBinding2) object, fieldId);
            case 5 :
                return onItemFiveChanged((ClickableItemBinding2) object, fieldId);
            case 6 :
                return onItemSixChanged((ClickableItemBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onItemZeroChanged(ClickableItemBinding2 ItemZero, int fieldId) {
        // Only fieldId 0, the whole-object change id, marks the child dirty. Any other property id
        // returns false, so this binding schedules nothing for it.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onItemOneChanged(InvoiceDeleteButton ItemOne, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onItemTwoChanged(RelativeTextRowsBinding ItemTwo, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onItemThreeChanged(InvoiceRowBinding ItemThree, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onItemFourChanged(ClickableItemBinding2 ItemFour, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onItemFiveChanged(ClickableItemBinding2 ItemFive, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onItemSixChanged(ClickableItemBinding2 ItemSix, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings now, in the same order
        // invalidateAll used.
        ViewDataBinding.executeBindingsOn(this.deleteButton);
        ViewDataBinding.executeBindingsOn(this.nameView);
        ViewDataBinding.executeBindingsOn(this.totalView);
        ViewDataBinding.executeBindingsOn(this.amountInput);
        ViewDataBinding.executeBindingsOn(this.unitSpinner);
        ViewDataBinding.executeBindingsOn(this.priceView);
        ViewDataBinding.executeBindingsOn(this.taxView);
    }
}
