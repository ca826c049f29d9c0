/*
 * Connects the sixteen views of an invoice list row to the fields of DetailsGridBinding and keeps
 * the root RelativeLayout in a private field. The constructor resolves the views once through
 * mapBindings. No variables are bound, so invalidateAll schedules a pass in which executeBindings
 * only resets the dirty flags, and the code that holds the binding sets the row's texts, images
 * and visibility.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class InvoiceItemBindingImpl extends DetailsGridBinding {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.changeInvoice, 1);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.firstLine, 2);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.date, 3);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryImage, 4);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.categoryText, 5);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.attachmentImage, 6);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.amountText, 7);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.counterParty, 8);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.additionMissing, 9);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.operationDate, 10);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.childName, 11);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.businessPercentage, 12);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.duration, 13);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.assetName, 14);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.assetDescription, 15);
    }
    /**
     * The root is kept here because the superclass constructor takes no parameter for it.
     */
    private final RelativeLayout container;

    private long mDirtyFlags = -1L;

    public InvoiceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, NO_INCLUDES, sViewsWithIds));
    }
    private InvoiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slots. The first argument is
        // bindings[9], the additionMissing layout, and the last is bindings[10], the operationDate
        // text.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (ImageView) bindings[6]
                , (TextView) bindings[12]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[10]
                );
        // The cast fails with a ClassCastException if the layout's root is not a RelativeLayout.
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        // Data bindings and Listeners
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @see ViewDataBinding#hasPendingBindings()
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @see ViewDataBinding#invalidateAll()
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Marks the binding pending until the next executeBindings sets the flags back to
                // 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * @see ViewDataBinding#onFieldChange(int, Object, int)
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable can reach this method.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
