/*
 * Binds a layout whose linear root includes one summary-row layout, plus an icon, a clearable
 * input and a help text found by id. The included summary row is the only child binding. Its
 * changes arrive as local field 0 and set bit 0x1, hasPendingBindings also asks it, and
 * executeBindings clears the flags and runs only its pass. The view model setter just stores the
 * reference and marks nothing dirty.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.expense.ExpenseViewModel;

public class PercentageInputBinding2 extends FragmentExpenseBusinessPercentageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root itself (slot 0) holds the single include, whose binding goes to slot 1; the
        // views found by id take slots 2 to 4.
        sIncludes.setIncludes(0, new String[] {"layout_copy_last_year"},
            new int[] {1},
            new int[] {R.layout.layout_copy_last_year});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.percentageIcon, 2);
        sViewsWithIds.put(R.id.percentageInput, 3);
        sViewsWithIds.put(R.id.helpText, 4);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mRootLayout;

    public PercentageInputBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PercentageInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field id, 0, is registered, for the included header.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextInputEditTextWithClear) bindings[3]
            , (SummaryRowBinding) bindings[1]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setContainedBinding(header);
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
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L is a separate bit from 0x1, which only a header change sets.
            mDirtyFlags = 4L;
        }
        header.invalidateAll();
        // The header is invalidated as well, so its own pass reruns together with this one.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // fieldId 0 from the header ORs in 0x1 and returns true. Any other fieldId, and
                // any other local id, returns false.
                return onChangeCopyLastYear((SummaryRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCopyLastYear(SummaryRowBinding CopyLastYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ExpenseViewModel ViewModel) {
         // Only stores the reference: no dirty bit is set, no rebind is requested, and
         // executeBindings does not read the view model.
         mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }
}
