/*
 * Binds a layout with no expressions. The constructor places the root, a frame found by the
 * buttonHolder id and a button found by btnContinue into three slots and passes the frame and the
 * button to the parent. With no child bindings or observed fields, the dirty flags only record
 * whether the single pending pass has run, and executeBindings just clears them.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ContinueButtonBinding extends FragmentImportComputerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonHolder, 1);
        sViewsWithIds.put(R.id.btnContinue, 2);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout mButtonHolder;

    public ContinueButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Uses three slots: 0 is the root, 1 the frame and 2 the button. There are no includes, so
        // sIncludes stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContinueButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field ids are registered, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.mButtonHolder = (android.widget.RelativeLayout) bindings[0];
        this.mButtonHolder.setTag(null);
        setRootTag(root);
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
            // 0x1 is the only bit this class uses; executeBindings resets it to 0.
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
