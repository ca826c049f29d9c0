/*
 * Binds the child-residence layout. The constructor casts five views from six slots into the base
 * class, keeps the root ConstraintLayout and sets the single invalidate bit. There is no variable
 * and no observed field, so executeBindings only takes and clears that bit and sets no view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Binding for fragment_child_residence. It has no variables, so a pass only clears the dirty state.
 */
public class FragmentChildResidenceBindingImpl extends ChildResidenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers fix the order of the casts below: residence switch, title, locked
        // overlay, container, second switch.
        sViewsWithIds.put(R.id.residenceSwitch, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.lockedOverlay, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.secondSwitch, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChildResidenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0 and the base views at 1 to 5, in the order of the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChildResidenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange, which returns false for every change.
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.Switch) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag the layout gave the root, now that the slots are filled.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup from the view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, so hasPendingBindings is true from construction until the
                // first pass clears it.
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken under the lock but never read, since there is nothing to bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
