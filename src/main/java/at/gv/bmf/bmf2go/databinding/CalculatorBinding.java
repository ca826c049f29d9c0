/*
 * Binds a calculator layout of two LinearLayout rows to three included list-item bindings and
 * passes every rebind down to them. The static tables tell mapBindings where the includes sit and
 * which ids go to slots 5 and 6, and the private constructor hands those slots to the superclass.
 * A four-bit dirty mask records pending work: 0x1, 0x2 and 0x4 come from changes in the three
 * includes, and 0x8 comes from a full invalidation. executeBindings sets no values on its own
 * views; it only clears the mask and runs each include's pending bindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CalculatorBinding extends at.gv.bmf.bmf2go.databinding.TaxCalculatorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: 0 and 1 for the two rows, 2 to 4 for the includes, 5 and 6 for the
        // views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // All three includes sit inside the view in slot 1, which becomes secondRow. The name,
        // slot and layout arrays are parallel and must keep the same length and order.
        sIncludes.setIncludes(1, new String[] {"list_item_calculator", "list_item_calculator", "list_item_calculator"},
            new int[] {2, 3, 4},
            new int[] {R.layout.list_item_calculator, R.layout.list_item_calculator, R.layout.list_item_calculator});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnTakePicture, 5);
        sViewsWithIds.put(R.id.netAmount, 6);
    }
    private final android.widget.LinearLayout firstRow;
    private final android.widget.LinearLayout secondRow;
    /**
     * -1 sets every bit, so the binding counts as dirty even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    public CalculatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CalculatorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The 3 is the number of locally observed fields and matches the three cases in
        // onFieldChange.
        super(bindingComponent, root0, 3
            , (android.widget.LinearLayout) bindings[5]
            , (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[6]
            , (at.gv.bmf.bmf2go.databinding.TitleValueBindingBase) bindings[2]
            , (at.gv.bmf.bmf2go.databinding.TitleValueBindingBase) bindings[3]
            , (at.gv.bmf.bmf2go.databinding.TitleValueBindingBase) bindings[4]
            );
        // Slot 0 is the root view, kept here as firstRow.
        this.firstRow = (android.widget.LinearLayout) bindings[0];
        this.firstRow.setTag(null);
        this.secondRow = (android.widget.LinearLayout) bindings[1];
        this.secondRow.setTag(null);
        // Registering each include as a contained binding ties it to this binding, so its changes
        // reach onFieldChange.
        setContainedBinding(this.tax1);
        setContainedBinding(this.tax2);
        setContainedBinding(this.tax3);
        setRootTag(root0);
        // Called last because it calls invalidateAll on tax1 to tax3, which must be assigned by
        // then.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the lock; the children are asked outside it, and
        // the first one with pending work ends the check.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tax1.hasPendingBindings()) {
            return true;
        }
        if (tax2.hasPendingBindings()) {
            return true;
        }
        if (tax3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending per-include bits are replaced by the single
            // full-rebind bit.
            mDirtyFlags = 0x8L;
        }
        tax1.invalidateAll();
        tax2.invalidateAll();
        tax3.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 map to bits 0x1, 0x2 and 0x4. Any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedItemA((at.gv.bmf.bmf2go.databinding.TitleValueBindingBase) object, fieldId);
            case 1 :
                return onChangeIncludedItemB((at.gv.bmf.bmf2go.databinding.TitleValueBindingBase) object, fieldId);
            case 2 :
                return onChangeIncludedItemC((at.gv.bmf.bmf2go.databinding.TitleValueBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedItemA(at.gv.bmf.bmf2go.databinding.TitleValueBindingBase includedItem, int fieldId) {
        // Only fieldId 0, the change of the whole include, marks this binding dirty; other
        // property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemB(at.gv.bmf.bmf2go.databinding.TitleValueBindingBase includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemC(at.gv.bmf.bmf2go.databinding.TitleValueBindingBase includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change that arrives during the run
            // sets a new bit and leads to another pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tax1);
        executeBindingsOn(tax2);
        executeBindingsOn(tax3);
    }
}
