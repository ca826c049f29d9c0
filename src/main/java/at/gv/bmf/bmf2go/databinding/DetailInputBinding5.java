/*
 * Maps a layout holding an icon, a number input, help text and a lock overlay to the superclass's
 * view fields, without binding any expressions. mapBindings fills five slots: slot 0 is the root,
 * and slots 1 to 4 are found by id and passed to the superclass. A single dirty bit 0x1 is set by
 * invalidateAll, which requests a rebind. executeBindings only clears that bit, and onFieldChange
 * always returns false because nothing is observed.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DetailInputBinding5 extends at.gv.bmf.bmf2go.databinding.ForecastSalaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, only views found by id.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.detailIcon, 1);
        sViewsWithIds.put(R.id.textInput, 2);
        sViewsWithIds.put(R.id.helpText, 3);
        sViewsWithIds.put(R.id.lock, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private long mDirtyFlags = -1L;
    public DetailInputBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailInputBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root0, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[4]
            , (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root0);
        // Called after the root is stored, so the first rebind finds every field assigned.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit this binding uses, so it only marks that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
