/*
 * Binds a locked number input row that contains an included copy-last-year layout, and passes all
 * binding work to that inner SummaryRowBinding. The outer binding sets no views of its own.
 * invalidateAll, hasPendingBindings and executeBindings each forward to the inner binding, and a
 * change the inner binding reports marks bit 1 so the outer one rebinds as well.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public class LockedNumberInputBinding extends ChildPreviousYearBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    static {
        // Seven slots. The include sits in the view at slot 1, the detail layout, and its binding
        // lands in slot 2, which the constructor casts to SummaryRowBinding.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(1,
                new String[] {"layout_copy_last_year"},
                new int[] {2},
                new int[] {R.layout.layout_copy_last_year});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.detailIcon, 3);
        viewIds.put(R.id.textInput, 4);
        viewIds.put(R.id.helpText, 5);
        viewIds.put(R.id.lock, 6);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final LinearLayout detailLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 2.
     */
    private long dirtyFlags = -1;

    public LockedNumberInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private LockedNumberInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field: the included binding, at local id 0.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (LockedOverlay) bindings[6]
                , (NumberEditText) bindings[4]
                , (SummaryRowBinding) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailLayout = (LinearLayout) bindings[1];
        this.detailLayout.setTag(null);
        // Links the included binding to this one as its containing binding.
        setContainedBinding(summary);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // Invalidating the included binding as well means both are rebuilt on the next pass.
        summary.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending while the included binding has work, even when this binding's own
        // flags are clear.
        if (summary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeCopyLastYear((SummaryRowBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeCopyLastYear(SummaryRowBinding CopyLastYear, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 records that the included binding changed; it is cleared only in
                    // executeBindings, which then runs the inner bindings.
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the inner binding's pending updates in the same pass, so they are applied together
        // with the outer ones.
        ViewDataBinding.executeBindingsOn(summary);
    }

    // flag mapping
    //         flag 0 (0x1L): copyLastYear
    //         flag 1 (0x2L): invalidateAll
    // flag mapping end
}
