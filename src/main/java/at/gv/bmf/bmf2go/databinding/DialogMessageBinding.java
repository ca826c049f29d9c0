/*
 * Binds the message dialog layout. The constructor maps a root RelativeLayout plus the title, main
 * text, button holder and OK button into a five-slot array. The four id'd views go to the
 * superclass in reverse slot order (4, 3, 2, 1). It binds no variables and observes nothing, so
 * its only state is a one-bit dirty flag that invalidateAll sets and executeBindings clears.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DialogMessageBinding extends at.gv.bmf.bmf2go.databinding.ImportFinishedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.mainText, 2);
        sViewsWithIds.put(R.id.buttonHolder, 3);
        sViewsWithIds.put(R.id.btnOk, 4);
    }
    private final android.widget.RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DialogMessageBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers slot 0 for the root plus slots 1–4 from sViewsWithIds; it must be at
        // least one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root layout is kept locally; its tag is cleared because it served only to place the
        // root in slot 0.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending flag, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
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
