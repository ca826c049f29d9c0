/*
 * Wraps a ConstraintLayout row for text entry: an icon, an editable field with clear support, a
 * validation text, a help text and a locked overlay, all found by id and passed to the superclass.
 * The constructor marks the binding dirty, but with no variables or expressions, executeBindings
 * only resets the flag and never touches the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class TextInputBinding extends UserPhoneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Five ids fill slots 1 to 5, and the root at slot 0 makes six, which matches the count given
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.detailIcon, 1);
        sViewsWithIds.put(R.id.textInput, 2);
        sViewsWithIds.put(R.id.validationText, 3);
        sViewsWithIds.put(R.id.helpText, 4);
        sViewsWithIds.put(R.id.lock, 5);
    }
    private final ConstraintLayout mRootLayout;


    private long mDirtyFlags = -1L;

    public TextInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order: the help text and the overlay come
        // before the input field, even though their slots are higher.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (LockedOverlay) bindings[5]
                , (TextInputEditTextWithClear) bindings[2]
                , (TextView) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // The root has no id entry, and its plain tag is cleared after lookup.
        this.mRootLayout.setTag(null);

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
            // Any nonzero value keeps hasPendingBindings true until the requested rebind clears
            // it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
