/*
 * Binds a child-editing overview whose LinearLayout root holds a title, a remove control and
 * eleven included list_item_child_edit_overview rows. Nine rows sit directly in the root and two
 * sit inside the container at slot 1. Each row is its own ClickableToggleBinding, so this binding
 * passes every lifecycle step on to them: invalidateAll and executeBindings walk all eleven rows
 * in the same order, and hasPendingBindings asks each row in turn. Its own dirty word has one bit
 * per row, 0x1 through 0x400, set when onFieldChange reports a whole-object change for that row's
 * local field id, plus 0x800 for a full invalidation.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ChildEditOverviewBinding extends ChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots in total: 0 is the root, 1 is the nested container, 2–12 are the included
        // rows, and 13–14 are the views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Includes whose parent is slot 0, the root: nine copies of the same row layout, given
        // slots 2–8, 11 and 12. The three arrays run in parallel, so the n-th tag, slot and layout
        // id together describe one include.
        sIncludes.setIncludes(
                0,
                new String[] {"list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview", "list_item_child_edit_overview"},
                new int[] {2, 3, 4, 5, 6, 7, 8, 11, 12},
                new int[] {R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview});
        // Includes whose parent is slot 1: two more copies of the row layout, at slots 9 and 10.
        sIncludes.setIncludes(
                1,
                new String[] {"list_item_child_edit_overview", "list_item_child_edit_overview"},
                new int[] {9, 10},
                new int[] {R.layout.list_item_child_edit_overview, R.layout.list_item_child_edit_overview});
        // Plain views that carry an id but no binding expression; they fill the last two slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.childTitle, 13);
        sViewsWithIds.put(R.id.removeChild, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ChildEditOverviewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 must equal the slot count above. mapBindings walks the root's view tree and
        // returns an array of that length, with each found view, or each included layout's
        // binding, at its slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ChildEditOverviewBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed here is the number of local field ids this binding may observe, matching
        // the eleven cases in onFieldChange. The casts hand the slots to the superclass in a fixed
        // order, and it assigns them to its row fields.
        super(
                bindingComponent,
                root,
                11,
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[1],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[8],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[7],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[11],
                (android.widget.TextView) bindings[13],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[5],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[12],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[2],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[3],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[10],
                (android.widget.TextView) bindings[14],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[6],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[4],
                (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding) bindings[9]);
        // Clears the tag that marked the nested container for mapBindings; the root's tag is
        // cleared the same way below.
        alimonyDetails.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Registers each included row as a contained binding, so each row has this binding as its
        // parent.
        setContainedBinding(allowanceRow);
        setContainedBinding(familyBonusRow);
        setContainedBinding(alimonyRow);
        setContainedBinding(socialSecurityRow);
        setContainedBinding(disabilityRow);
        setContainedBinding(firstNameRow);
        setContainedBinding(lastNameRow);
        setContainedBinding(yearlyAlimonyRow);
        setContainedBinding(residenceRow);
        setContainedBinding(birthdayRow);
        setContainedBinding(monthlyAlimonyRow);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are checked first, and any set bit returns before the rows
            // are asked.
            if (mDirtyFlags != 0) return true;
        }
        // Rows are asked one by one; the first row with pending work returns true, and the rows
        // after it are not asked.
        if (firstNameRow.hasPendingBindings()) {
            return true;
        }
        if (lastNameRow.hasPendingBindings()) {
            return true;
        }
        if (birthdayRow.hasPendingBindings()) {
            return true;
        }
        if (socialSecurityRow.hasPendingBindings()) {
            return true;
        }
        if (residenceRow.hasPendingBindings()) {
            return true;
        }
        if (familyBonusRow.hasPendingBindings()) {
            return true;
        }
        if (allowanceRow.hasPendingBindings()) {
            return true;
        }
        if (monthlyAlimonyRow.hasPendingBindings()) {
            return true;
        }
        if (yearlyAlimonyRow.hasPendingBindings()) {
            return true;
        }
        if (alimonyRow.hasPendingBindings()) {
            return true;
        }
        if (disabilityRow.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding and all eleven rows are clean.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is the bit just above the eleven per-row bits 0x1–0x400, so a full
            // invalidation can be told apart from a single row change. It is assigned rather than
            // ORed, so any earlier row bits are replaced.
            mDirtyFlags = 0x800L;
        }
        // Each row is invalidated too, so the next executeBindings rebinds every row and not only
        // this shell.
        firstNameRow.invalidateAll();
        lastNameRow.invalidateAll();
        birthdayRow.invalidateAll();
        socialSecurityRow.invalidateAll();
        residenceRow.invalidateAll();
        familyBonusRow.invalidateAll();
        allowanceRow.invalidateAll();
        monthlyAlimonyRow.invalidateAll();
        yearlyAlimonyRow.invalidateAll();
        alimonyRow.invalidateAll();
        disabilityRow.invalidateAll();
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // localFieldId selects the row handler: 0 goes to onChangeChildEditVm0 and bit 0x1, 1 goes
        // to bit 0x2, and so on up to 10 and bit 0x400. Any other id returns false and leaves the
        // flags untouched.
        switch (localFieldId) {
            case 0:
                return onChangeChildEditVm0(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 1:
                return onChangeChildEditVm1(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 2:
                return onChangeChildEditVm2(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 3:
                return onChangeChildEditVm3(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 4:
                return onChangeChildEditVm4(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 5:
                return onChangeChildEditVm5(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 6:
                return onChangeChildEditVm6(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 7:
                return onChangeChildEditVm7(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 8:
                return onChangeChildEditVm8(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 9:
                return onChangeChildEditVm9(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
            case 10:
                return onChangeChildEditVm10(
                        (at.gv.bmf.bmf2go.databinding.ClickableToggleBinding)
                                object,
                        fieldId);
        }
        return false;
    }

    // field id 0 stands for a change of the whole object
    private boolean onChangeChildEditVm0(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        // Only a whole-object change marks the row dirty. A change to a single property of the row
        // returns false, so it is not reported as handled.
        if (fieldId == 0) {
            synchronized (this) {
                // Example: a whole-object change on local field 0, with flags at 0x0, leaves 0x1,
                // and hasPendingBindings then returns true until executeBindings clears it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm1(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm10(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x400 is 1 shifted left by 10, matching local field 10; every other handler
                // follows the same shift rule.
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm2(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm3(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm4(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm5(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm6(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm7(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm8(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChildEditVm9(
            at.gv.bmf.bmf2go.databinding.ClickableToggleBinding ChildEditVm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the rows are bound, so a change that arrives
            // during the loop sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each row's pending bindings right away, in the same row order
        // that invalidateAll and hasPendingBindings use.
        ViewDataBinding.executeBindingsOn(firstNameRow);
        ViewDataBinding.executeBindingsOn(lastNameRow);
        ViewDataBinding.executeBindingsOn(birthdayRow);
        ViewDataBinding.executeBindingsOn(socialSecurityRow);
        ViewDataBinding.executeBindingsOn(residenceRow);
        ViewDataBinding.executeBindingsOn(familyBonusRow);
        ViewDataBinding.executeBindingsOn(allowanceRow);
        ViewDataBinding.executeBindingsOn(monthlyAlimonyRow);
        ViewDataBinding.executeBindingsOn(yearlyAlimonyRow);
        ViewDataBinding.executeBindingsOn(alimonyRow);
        ViewDataBinding.executeBindingsOn(disabilityRow);
    }
}
