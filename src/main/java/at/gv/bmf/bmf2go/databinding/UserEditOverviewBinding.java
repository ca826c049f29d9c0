/*
 * Binds a user overview screen that embeds 16 copies of one row layout, each with its own child
 * binding, next to plain views such as name, birthday and tax number. This binding has no
 * variables of its own. invalidateAll, hasPendingBindings and executeBindings each fan out to all
 * 16 rows, so the parent is the single entry point that refreshes them together. onFieldChange
 * handles local fields 0–15 as row bindings, and a whole-object change sets one of the low 16
 * dirty bits. Bit 16 marks a full refresh.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.gv.bmf.bmf2go.BR;

/**
 * The row and view fields come from FragmentUserOverviewBinding. This class fills them from the
 * slot array and drives the rows.
 */
public class UserEditOverviewBinding extends FragmentUserOverviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for all 39 slots. The setIncludes calls below say which host
        // slot holds which included rows.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        // Host slot 1 (the LinearLayout mboundView1) holds 14 rows in slots 4–11 and 14–19. Slots
        // 12 and 13 sit in hosts 2 and 3 instead, which explains the gap in this sequence.
        sIncludes.setIncludes(1,
            new String[]{"list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview"},
            new int[]{4, 5, 6, 7, 8, 9, 10, 11, 14, 15, 16, 17, 18, 19},
            new int[]{at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview, at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview});
        // Host slot 2 contains only the row in slot 12.
        sIncludes.setIncludes(2,
            new String[]{"list_item_user_edit_overview"},
            new int[]{12},
            new int[]{at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview});
        // Host slot 3 contains only the row in slot 13.
        sIncludes.setIncludes(3,
            new String[]{"list_item_user_edit_overview"},
            new int[]{13},
            new int[]{at.gv.bmf.bmf2go.R.layout.list_item_user_edit_overview});
        // Plain views found by id fill slots 20–38, after the root (0), the three hosts (1–3) and
        // the 16 rows (4–19).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.noData, 20);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.mainView, 21);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.fiscalYearLayout, 22);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.fiscalYearView, 23);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.scrollView, 24);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.taxDataCard, 25);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.taxDataTitle, 26);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.taxDataOffline, 27);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.participantData, 28);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.fullName, 29);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.birthday, 30);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.taxNumber, 31);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.socialSecurityNumber, 32);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.email, 33);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.telephone, 34);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.bank, 35);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.lastRequestTimestamp, 36);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.progressBar, 37);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.statusBtn, 38);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * This is the host view for 14 of the rows (include host slot 1).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings fills a 39-slot array. Included rows are stored in it as their child bindings
     * rather than views, which is why those slots are cast to ToggleRowBinding.
     */
    public UserEditOverviewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private UserEditOverviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of local fields this binding can observe, matching the 16 cases in
        // onFieldChange.
        super(bindingComponent, root, 16
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[9]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[10]
            , (android.widget.TextView) bindings[35]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[19]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[11]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[29]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[12]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[7]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[14]
            , (android.widget.LinearLayout) bindings[28]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[18]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[5]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.LinearLayout) bindings[3]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.Button) bindings[38]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (at.gv.bmf.bmf2go.databinding.ToggleRowBinding) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            );
        // Every one of the 16 rows is registered as contained in this binding, so rebind requests
        // from a row go through this parent.
        setContainedBinding(this.email);
        setContainedBinding(this.phone);
        setContainedBinding(this.bankAccount);
        setContainedBinding(this.occupation);
        setContainedBinding(this.homeOffice);
        setContainedBinding(this.soleEarner);
        setContainedBinding(this.singleParent);
        setContainedBinding(this.children);
        // The root frame and the first host have their binding tags cleared once they are mapped,
        // as do the other two hosts below.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.partner);
        this.occupationGroupLayout.setTag(null);
        setContainedBinding(this.disability);
        setContainedBinding(this.reimbursement);
        setContainedBinding(this.otherIncome);
        setContainedBinding(this.docket);
        setContainedBinding(this.taxFreeAmount);
        this.occupationDetails.setTag(null);
        setContainedBinding(this.occupationGroup);
        setContainedBinding(this.occupationDescription);
        this.setRootTag(root);
        // The first full invalidation also invalidates every row, so the first pass rebinds the
        // whole screen.
        invalidateAll();
    }

    /**
     * The flags are set to bit 16 alone (0x10000), wiping any row bits. Then each row is
     * invalidated, so every child also rebinds fully. requestRebind comes last, so a single pass
     * picks all of it up.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        singleParent.invalidateAll();
        taxFreeAmount.invalidateAll();
        bankAccount.invalidateAll();
        reimbursement.invalidateAll();
        partner.invalidateAll();
        email.invalidateAll();
        phone.invalidateAll();
        homeOffice.invalidateAll();
        disability.invalidateAll();
        occupationGroup.invalidateAll();
        otherIncome.invalidateAll();
        soleEarner.invalidateAll();
        occupationDescription.invalidateAll();
        children.invalidateAll();
        docket.invalidateAll();
        occupation.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are checked first, then each row in the same order as invalidateAll, stopping at
     * the first row with pending work. Example: own flags are 0 but email is still dirty, so the
     * method returns true after six row checks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (singleParent.hasPendingBindings()) {
            return true;
        }
        if (taxFreeAmount.hasPendingBindings()) {
            return true;
        }
        if (bankAccount.hasPendingBindings()) {
            return true;
        }
        if (reimbursement.hasPendingBindings()) {
            return true;
        }
        if (partner.hasPendingBindings()) {
            return true;
        }
        if (email.hasPendingBindings()) {
            return true;
        }
        if (phone.hasPendingBindings()) {
            return true;
        }
        if (homeOffice.hasPendingBindings()) {
            return true;
        }
        if (disability.hasPendingBindings()) {
            return true;
        }
        if (occupationGroup.hasPendingBindings()) {
            return true;
        }
        if (otherIncome.hasPendingBindings()) {
            return true;
        }
        if (soleEarner.hasPendingBindings()) {
            return true;
        }
        if (occupationDescription.hasPendingBindings()) {
            return true;
        }
        if (children.hasPendingBindings()) {
            return true;
        }
        if (docket.hasPendingBindings()) {
            return true;
        }
        if (occupation.hasPendingBindings()) {
            return true;
        }
        // This is reached only when this binding and all 16 rows are idle.
        return false;
    }

    /**
     * Only ids 0–15 are handled. Any other id returns false and marks nothing. Each case casts the
     * changed object to a row binding before delegating.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRow0((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 1 :
                return onChangeRow1((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 2 :
                return onChangeRow2((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 3 :
                return onChangeRow3((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 4 :
                return onChangeRow4((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 5 :
                return onChangeRow5((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 6 :
                return onChangeRow6((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 7 :
                return onChangeRow7((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 8 :
                return onChangeRow8((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 9 :
                return onChangeRow9((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 10 :
                return onChangeRow10((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 11 :
                return onChangeRow11((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 12 :
                return onChangeRow12((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 13 :
                return onChangeRow13((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 14 :
                return onChangeRow14((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
            case 15 :
                return onChangeRow15((at.gv.bmf.bmf2go.databinding.ToggleRowBinding) object, fieldId);
        }
        return false;
    }
    // Each included row marks its own dirty bit (1L << localFieldId) when it changes.
    private boolean onChangeRow0(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        // Only a whole-object change (BR._all) counts. A change to one single property of the row
        // returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the library the change matters, so it schedules a rebind of
            // this binding.
            return true;
        }
        return false;
    }
    private boolean onChangeRow1(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow2(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow3(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow4(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow5(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow6(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow7(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * localFieldId 8 sets 0x100 (256), the first row bit above the low byte.
     */
    private boolean onChangeRow8(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow9(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow10(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow11(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow12(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow13(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRow14(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * localFieldId 15 sets 0x8000, the highest row bit. 0x10000 above it belongs to invalidateAll,
     * so row bits never collide with the full-refresh bit.
     */
    private boolean onChangeRow15(at.gv.bmf.bmf2go.databinding.ToggleRowBinding row, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every bit, row bits included, is cleared without being read, because this binding has no
     * views of its own to update. The row work is driven by each child's own state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each row's pending bindings run inside this pass, in the same fixed order as
        // invalidateAll.
        androidx.databinding.ViewDataBinding.executeBindingsOn(singleParent);
        androidx.databinding.ViewDataBinding.executeBindingsOn(taxFreeAmount);
        androidx.databinding.ViewDataBinding.executeBindingsOn(bankAccount);
        androidx.databinding.ViewDataBinding.executeBindingsOn(reimbursement);
        androidx.databinding.ViewDataBinding.executeBindingsOn(partner);
        androidx.databinding.ViewDataBinding.executeBindingsOn(email);
        androidx.databinding.ViewDataBinding.executeBindingsOn(phone);
        androidx.databinding.ViewDataBinding.executeBindingsOn(homeOffice);
        androidx.databinding.ViewDataBinding.executeBindingsOn(disability);
        androidx.databinding.ViewDataBinding.executeBindingsOn(occupationGroup);
        androidx.databinding.ViewDataBinding.executeBindingsOn(otherIncome);
        androidx.databinding.ViewDataBinding.executeBindingsOn(soleEarner);
        androidx.databinding.ViewDataBinding.executeBindingsOn(occupationDescription);
        androidx.databinding.ViewDataBinding.executeBindingsOn(children);
        androidx.databinding.ViewDataBinding.executeBindingsOn(docket);
        androidx.databinding.ViewDataBinding.executeBindingsOn(occupation);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
