/*
 * Binds the sole-earner user layout, which holds an included layout as a child binding. The
 * constructor maps nine slots, with slot 6 filled from the include and passed on as
 * previousUserHint, links that child and sets the invalidate bit. invalidateAll,
 * hasPendingBindings and executeBindings each pass on to the child, so the child is invalidated,
 * checked and run together with this binding. setUser stores the view model and raises bit 0x2,
 * and a full change of the child raises bit 0x1; neither bit writes a view here.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;

/**
 * Binding for fragment_user_loneearn. The included layout_copy_last_year sits directly in the root
 * and is bound as previousUserHint; its rebinds run through this binding. The user view model is only
 * held.
 */
public class FragmentUserLoneearnBindingImpl extends UserLoneEarnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for nine slots, the same count given to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The included layout_copy_last_year sits directly in the view of slot 0.
        sIncludes.setIncludes(0, new String[] {"layout_copy_last_year"}, new int[] {6},
                new int[] {R.layout.layout_copy_last_year});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.soleEarnerSwitch, 2);
        sViewsWithIds.put(R.id.lockOverlay, 3);
        sViewsWithIds.put(R.id.root, 4);
        sViewsWithIds.put(R.id.infoLayout, 5);
        // The ids skip slot 6, because that slot holds the included binding rather than a plain
        // view.
        sViewsWithIds.put(R.id.continueButton, 7);
        sViewsWithIds.put(R.id.footerText, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUserLoneearnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 and the base views at 1 to 8, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUserLoneearnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observed slot, index 0, for the included binding. The
        // cast at slot 6 must match the binding type the include produces.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (at.gv.bmf.bmf2go.databinding.SummaryRowBinding) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This runs before invalidateAll, so the rebind the child requests when it is invalidated
        // there is scheduled through this binding.
        setContainedBinding(this.previousUserHint);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes the first pass rebind both bindings.
        previousUserHint.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Example: with this binding's flags at 0 but the child still dirty, the result is still
        // true.
        if (previousUserHint.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setUser(@Nullable UserFormViewModel User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        // Bit 0x2 marks the user, but executeBindings never tests it, so the pass this triggers
        // writes no view.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // localFieldId 0 is the one observed slot, which the local field count of 1
                // reserves for the included binding.
                return onChangePreviousUserHint((SummaryRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePreviousUserHint(SummaryRowBinding PreviousUserHint, int fieldId) {
        // Only a change of all the child's properties (BR._all) sets bit 0x1 and returns true. Any
        // other field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Example: construction leaves 0x4, setUser makes 0x6 and a full child change makes
            // 0x7; this block resets the flags to 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings on every pass, whatever bits were set, so the child is
        // brought up to date together with this binding.
        executeBindingsOn(previousUserHint);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): previousUserHint
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
