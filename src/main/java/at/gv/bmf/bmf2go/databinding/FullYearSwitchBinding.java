/*
 * Binds a layout with one included SummaryRowBinding and no variables of its own, so its work is
 * to keep that child in step with it. invalidateAll, hasPendingBindings and executeBindings each
 * act on the included summary binding as well as on this one. The single observed local field (id
 * 0) is the included binding, and a whole-object change on it sets dirty bit 0x1. Bit 0x2 marks a
 * full invalidation.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class FullYearSwitchBinding extends UserDurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: the include inside the copy container (slot 1) puts
        // layout_copy_last_year into slot 2, and the switch and lock overlay are found by id into
        // slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            1,
            new String[] {"layout_copy_last_year"},
            new int[] {2},
            new int[] {R.layout.layout_copy_last_year});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fullYearSwitch, 3);
        sViewsWithIds.put(R.id.lock, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout copyLayout;
    // utilities
    private long mDirtyFlags = -1L;

    public FullYearSwitchBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FullYearSwitchBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Switch) bindings[3]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[4]
            , (at.gv.bmf.bmf2go.databinding.SummaryRowBinding) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.copyLayout = (android.widget.LinearLayout) bindings[1];
        this.copyLayout.setTag(null);
        // Registering the included row as a contained binding links its rebinding to this parent's
        // lifecycle.
        setContainedBinding(summary);
        setRootTag(root);
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full rebind of this layout also refresh the
        // included row.
        this.summary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work if either its own bits or the child's are set.
        if (this.summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeCopyLayout((at.gv.bmf.bmf2go.databinding.SummaryRowBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCopyLayout(final at.gv.bmf.bmf2go.databinding.SummaryRowBinding CopyLayout, final int fieldId) {
        // Only fieldId 0, a change to the whole object, sets the bit; other ids return false so no
        // rebind is requested for them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // None of this binding's own views depend on the bits, so they are just cleared and the
        // child then runs its pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }

        ViewDataBinding.executeBindingsOn(summary);
    }
}
