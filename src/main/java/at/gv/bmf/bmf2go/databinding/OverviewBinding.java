/*
 * Binds an expense overview screen made of fifteen included rows inside overviewContainer, one
 * picture row and fourteen item rows, plus a dummy view and a lock overlay. It binds no values
 * itself and only relays to the rows. Each row is a contained binding whose changes arrive in
 * onFieldChange under local ids 0 to 14, and each id sets its own bit from 0x1 to 0x4000.
 * invalidateAll sets 0x8000 and invalidates every row. executeBindings clears the mask and runs
 * each row's pending bindings, and hasPendingBindings is true when this binding or any row has
 * work.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class OverviewBinding extends at.gv.bmf.bmf2go.databinding.ExpenseOverviewBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: 0 is the root, 1 is overviewContainer, 2 to 16 are the includes, and 17
        // and 18 are the dummy view and the lock overlay, found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // All includes are nested in slot 1. The name, slot and layout arrays are parallel,
        // fifteen entries each; the picture row is first at slot 2, and list_item_overview fills
        // slots 3 to 16.
        sIncludes.setIncludes(1, new String[] {"list_item_picture_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16},
            new int[] {R.layout.list_item_picture_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dummy, 17);
        sViewsWithIds.put(R.id.lock, 18);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private final android.widget.LinearLayout overviewContainer;
    private long mDirtyFlags = -1L;
    public OverviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private OverviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Fifteen observed local fields, one for each include, matching cases 0 to 14 in
        // onFieldChange.
        super(bindingComponent, root0, 15
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[4]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[3]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[12]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[8]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[7]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[6]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[15]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[5]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[16]
            , (android.view.View) bindings[17]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[10]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[18]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[13]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[14]
            , (at.gv.bmf.bmf2go.databinding.SettingsRowBinding) bindings[2]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[9]
            , (at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) bindings[11]
            );
        // Ten rows are registered here and five more after the root and container are stored,
        // fifteen in all, the same rows that invalidateAll and executeBindings walk.
        setContainedBinding(this.grossAmountRow);
        setContainedBinding(this.paymentDateRow);
        setContainedBinding(this.businessPercentageRow);
        setContainedBinding(this.categoryRow);
        setContainedBinding(this.descriptionRow);
        setContainedBinding(this.reimbursementRow);
        setContainedBinding(this.allowanceRow);
        setContainedBinding(this.childRow);
        setContainedBinding(this.supplierRow);
        setContainedBinding(this.operationDateRow);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.overviewContainer = (android.widget.LinearLayout) bindings[1];
        this.overviewContainer.setTag(null);
        setContainedBinding(this.assetDetailsRow);
        setContainedBinding(this.deprecationRow);
        setContainedBinding(this.receiptRow);
        setContainedBinding(this.paymentYearRow);
        setContainedBinding(this.durationRow);
        setRootTag(root0);
        // Called last because it calls invalidateAll on all fifteen rows, which must be assigned
        // by then.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock. The rows are asked outside it, in
        // order, and the first row with pending work returns true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (receiptRow.hasPendingBindings()) {
            return true;
        }
        if (paymentDateRow.hasPendingBindings()) {
            return true;
        }
        if (grossAmountRow.hasPendingBindings()) {
            return true;
        }
        if (childRow.hasPendingBindings()) {
            return true;
        }
        if (reimbursementRow.hasPendingBindings()) {
            return true;
        }
        if (descriptionRow.hasPendingBindings()) {
            return true;
        }
        if (categoryRow.hasPendingBindings()) {
            return true;
        }
        if (paymentYearRow.hasPendingBindings()) {
            return true;
        }
        if (operationDateRow.hasPendingBindings()) {
            return true;
        }
        if (durationRow.hasPendingBindings()) {
            return true;
        }
        if (businessPercentageRow.hasPendingBindings()) {
            return true;
        }
        if (assetDetailsRow.hasPendingBindings()) {
            return true;
        }
        if (deprecationRow.hasPendingBindings()) {
            return true;
        }
        if (allowanceRow.hasPendingBindings()) {
            return true;
        }
        if (supplierRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8000 is bit 15, just above the fifteen per-row bits. Assigning it replaces any
            // pending row bits.
            mDirtyFlags = 0x8000L;
        }
        receiptRow.invalidateAll();
        paymentDateRow.invalidateAll();
        grossAmountRow.invalidateAll();
        childRow.invalidateAll();
        reimbursementRow.invalidateAll();
        descriptionRow.invalidateAll();
        categoryRow.invalidateAll();
        paymentYearRow.invalidateAll();
        operationDateRow.invalidateAll();
        durationRow.invalidateAll();
        businessPercentageRow.invalidateAll();
        assetDetailsRow.invalidateAll();
        deprecationRow.invalidateAll();
        allowanceRow.invalidateAll();
        supplierRow.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n sets bit 1 << n. For example, case 10 sets 0x400, and case 2, the picture
        // row, sets 0x4. Ids outside 0 to 14 return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedItemE((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 1 :
                return onChangeIncludedItemN((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 2 :
                return onChangeIncludedPicture((at.gv.bmf.bmf2go.databinding.SettingsRowBinding) object, fieldId);
            case 3 :
                return onChangeIncludedItemG((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 4 :
                return onChangeIncludedItemH((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 5 :
                return onChangeIncludedItemK((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 6 :
                return onChangeIncludedItemF((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 7 :
                return onChangeIncludedItemI((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 8 :
                return onChangeIncludedItemA((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 9 :
                return onChangeIncludedItemL((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 10 :
                return onChangeIncludedItemC((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 11 :
                return onChangeIncludedItemM((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 12 :
                return onChangeIncludedItemD((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 13 :
                return onChangeIncludedItemJ((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
            case 14 :
                return onChangeIncludedItemB((at.gv.bmf.bmf2go.databinding.ClickableItemBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedItemE(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        // Only fieldId 0, the change of the whole row, marks this binding dirty, and the same
        // holds for every handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemN(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedPicture(at.gv.bmf.bmf2go.databinding.SettingsRowBinding includedPicture, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemG(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemH(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemK(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemF(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemI(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemA(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemL(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemC(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemM(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemD(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemJ(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemB(at.gv.bmf.bmf2go.databinding.ClickableItemBinding2 includedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the rows run, so a row change raised during this pass sets a new bit and
        // causes another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Running each row here updates the rows in the same pass as this binding, in the same
        // order that invalidateAll uses.
        executeBindingsOn(receiptRow);
        executeBindingsOn(paymentDateRow);
        executeBindingsOn(grossAmountRow);
        executeBindingsOn(childRow);
        executeBindingsOn(reimbursementRow);
        executeBindingsOn(descriptionRow);
        executeBindingsOn(categoryRow);
        executeBindingsOn(paymentYearRow);
        executeBindingsOn(operationDateRow);
        executeBindingsOn(durationRow);
        executeBindingsOn(businessPercentageRow);
        executeBindingsOn(assetDetailsRow);
        executeBindingsOn(deprecationRow);
        executeBindingsOn(allowanceRow);
        executeBindingsOn(supplierRow);
    }
}
