/*
 * Binds the children overview layout and passes its mapped views to the superclass; no view
 * property is driven from data. Slot 0 is the root frame, and slots 1 to 11 come from the id
 * table. The view model can be stored, but executeBindings reads nothing, so a pass only clears
 * the dirty flag set by invalidateAll in the constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.children.ChildrenViewModel;

public class ChildrenBinding extends ChildrenOverviewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indexes cast in the private constructor; for example,
        // R.id.addChild at 11 becomes the first LinearLayout argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noData, 1);
        sViewsWithIds.put(R.id.mainView, 2);
        sViewsWithIds.put(R.id.fiscalYearLayout, 3);
        sViewsWithIds.put(R.id.fiscalYearView, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.warning, 6);
        sViewsWithIds.put(R.id.warningText, 7);
        sViewsWithIds.put(R.id.successIcon, 8);
        sViewsWithIds.put(R.id.warningCount, 9);
        sViewsWithIds.put(R.id.contentHolder, 10);
        sViewsWithIds.put(R.id.addChild, 11);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ChildrenBinding(androidx.databinding.DataBindingComponent componentBinding, View view) {
        // 12 slots: the root plus the eleven ids above.
        this(componentBinding, view, ViewDataBinding.mapBindings(componentBinding, view, 12, sIncludes, sViewsWithIds));
    }
    private ChildrenBinding(androidx.databinding.DataBindingComponent componentBinding, View view, Object[] bindings) {
        super(componentBinding, view, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the only bit set after construction; no observable or variable setter
                // here adds another.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setViewModel(ChildrenViewModel ViewModel) {
        // Only the field is assigned. No dirty bit, property notification or rebind follows, and
        // no expression in this binding reads it.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
