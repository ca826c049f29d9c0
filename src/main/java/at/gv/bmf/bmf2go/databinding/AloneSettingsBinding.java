/*
 * Binds a settings screen whose layout includes a copy-last-year row, held as the nested
 * SummaryRowBinding in footer. The public constructor maps the inflated tree into ten slots (0 and
 * 1 are the two roots, 2 is the included row, 3 to 9 are views found by id), and the private
 * constructor passes them to the superclass. Dirty state lives in mDirtyFlags under the binding's
 * lock: a change reported by the included row sets 0x1 and invalidateAll sets 0x4. Rebinding only
 * drives the included row, so every view update on this screen goes through footer.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class AloneSettingsBinding extends FragmentUserSingleparentBinding  {

    /**
     * Ten slots in total; the layout at index 1 includes layout_copy_last_year, whose binding is
     * stored in slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, new String[] {"layout_copy_last_year"}, new int[] {2}, new int[] {R.layout.layout_copy_last_year});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alone_switch, 3);
        sViewsWithIds.put(R.id.tip_alone, 4);
        sViewsWithIds.put(R.id.tip_container, 5);
        sViewsWithIds.put(R.id.tip_title_alone, 6);
        sViewsWithIds.put(R.id.tip_link, 7);
        sViewsWithIds.put(R.id.alone_information, 8);
        sViewsWithIds.put(R.id.lock, 9);
    }
    private final ConstraintLayout mConstraintRoot;
    private final LinearLayout mLinearRoot;
    private long mDirtyFlags;

    public AloneSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills an array of ten, placing each id-mapped view
        // at the index given in sViewsWithIds and the included row at slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AloneSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[8]
            , (Switch) bindings[3]
            , (LockedOverlay) bindings[9]
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (SummaryRowBinding) bindings[2]
            , (Button) bindings[7]
            , (TextView) bindings[6]
            );
        // All bits set until invalidateAll below replaces them with the full-rebind bit 0x4.
        this.mDirtyFlags = -1L;
        this.mConstraintRoot = (ConstraintLayout) bindings[0];
        // The root layouts carried tags only so mapBindings could find them; clearing them leaves
        // the views untagged after mapping.
        this.mConstraintRoot.setTag(null);
        this.mLinearRoot = (LinearLayout) bindings[1];
        this.mLinearRoot.setTag(null);
        // Registers footer as a nested binding of this one; executeBindings relies on this when it
        // runs footer's bindings.
        setContainedBinding(this.footer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The invalidation must reach footer too, because the included row's views are refreshed
        // only through its own binding.
        this.footer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included row counts as pending for the whole screen.
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        // Local field 0 is the one observed field (the superclass was given a count of 1): the
        // included row.
        switch (localFieldId) {
        case 0 :
            return onChangeLayoutCopyLastYear((SummaryRowBinding) object, i);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the row dirty (bit 0x1); any other property id returns false and leaves
     * the flags unchanged.
     */
    private boolean onChangeLayoutCopyLastYear(SummaryRowBinding Layout_CopyLastYear, int fieldId) {
        // field id 0 stands for all properties of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(UserFormViewModel User) {
        // Only stores the model; this setter sets no dirty bit and requests no rebind.
        this.user = User;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, then the included row applies whatever it has pending.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.footer);
    }
}
