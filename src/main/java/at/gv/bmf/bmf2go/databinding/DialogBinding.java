/*
 * Binds a relative layout holding a title, a loading indicator, a main text and a cancel button in
 * a holder. It has no variables, observables or included layouts, so binding only moves dirtyFlags
 * between pending and clear. The constructor maps a 6-slot view array by id, hands the typed views
 * to the superclass and schedules one bind.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DialogBinding extends FragmentImportProgressBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; each view except the root in slot 0 is found through the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.loading_indicator, 2);
        sViewsWithIds.put(R.id.mainText, 3);
        sViewsWithIds.put(R.id.buttonHolder, 4);
        sViewsWithIds.put(R.id.btnCancel, 5);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    // State
    private long dirtyFlags = -1;

    public DialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No values are pushed to views; the bind only clears the pending state.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
