package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Holds only view references. No expressions are bound and none are observed.
 */
public class PictureInputBinding extends FragmentExpenseInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnTakePicture, 1);
        sViewsWithIds.put(R.id.btnTakePictureText, 2);
        sViewsWithIds.put(R.id.btnPicturePreview, 3);
        sViewsWithIds.put(R.id.picturePreview, 4);
        sViewsWithIds.put(R.id.pictureCount, 5);
        sViewsWithIds.put(R.id.btnShowCalculator, 6);
        sViewsWithIds.put(R.id.inputAmount, 7);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    // State
    private long dirtyFlags = -1;

    public PictureInputBinding(DataBindingComponent bindingComponent, View root) {
        // There are 8 slots, 0 to 7. Slot 0 is the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PictureInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (at.gv.bmf.bmf2go.views.input.NumberEditText) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
                // 0x2 marks a full rebind, and no other bit is ever set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel Handler) {
        // Only stores the handler, with no dirty bit, no property notification and no rebind
        // request.
        this.handler = Handler;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so clearing the flags is all that lets hasPendingBindings
        // return false afterward.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
