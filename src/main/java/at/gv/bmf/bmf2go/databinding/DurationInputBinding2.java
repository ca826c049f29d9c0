/*
 * Binds the asset duration input row. Four views are mapped: slot 0 is the root LinearLayout and
 * slots 1–3 are the icon, clearable text field and help text, which go to the superclass. An
 * AssetViewModel can be set, but setViewModel only stores it and executeBindings writes nothing to
 * the views. A binding pass therefore just clears the 0x2 flag that invalidateAll sets.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DurationInputBinding2 extends at.gv.bmf.bmf2go.databinding.AssetDurationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.durationIcon, 1);
        sViewsWithIds.put(R.id.durationInput, 2);
        sViewsWithIds.put(R.id.helpText, 3);
    }
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public DurationInputBinding2(DataBindingComponent bindingComponent, View root) {
        // Example: sViewsWithIds uses slots 1–3 and slot 0 holds the root, so the array needs four
        // entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DurationInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root is kept here, and its tag is cleared because it served only to place the root
        // in slot 0.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(at.gv.bmf.bmf2go.ui.asset.AssetViewModel ViewModel) {
        // No dirty bit, notification or requestRebind follows, so changing the view model does not
        // schedule a pass.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
