/*
 * Binds a layout with a switch, a card, four text views and a lock overlay, each located by id
 * under a constraint-layout root. The constructor maps eight slots and hands seven views to the
 * parent. With no includes and no observed fields, the cycle of invalidateAll, hasPendingBindings
 * and executeBindings only tracks one pending pass and never writes to a view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class SalaryTipBinding extends FragmentPartnerSalaryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.salary_above_switch, 1);
        sViewsWithIds.put(R.id.tip_alone, 2);
        sViewsWithIds.put(R.id.tip_title, 3);
        sViewsWithIds.put(R.id.tip_text, 4);
        sViewsWithIds.put(R.id.tip_link, 5);
        sViewsWithIds.put(R.id.salary_information, 6);
        sViewsWithIds.put(R.id.lock, 7);
    }
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public SalaryTipBinding(DataBindingComponent bindingComponent, View root) {
        // Uses eight slots: 0 is the root, and 1 to 7 hold the views in the order of the id table
        // above. The parent receives them as 7, 1, 6, 2, 5, 4, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SalaryTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LockedOverlay) bindings[7]
            , (Switch) bindings[1]
            , (TextView) bindings[6]
            , (CardView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x1 and schedules the first pass, which resets
        // them to 0.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local field ids were registered, so there is nothing to react to and the method
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
