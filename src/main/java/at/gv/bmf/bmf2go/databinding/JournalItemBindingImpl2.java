/*
 * Binds a journal row of date, amount and id texts inside a FrameLayout and turns clicks on that
 * frame into item selections. The constructor creates one IndexClickListener with source id 1, and
 * the first bindings pass attaches it to the frame. On a click, onItemClick reads the current tax
 * view model and entity and passes the entity's id to onItemSelected. The setters only store
 * values and mark flags, since the values are read at click time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.ui.tax.ItemSelectListener;

public class JournalItemBindingImpl2 extends TaxEntryBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.amountText, 2);
        sViewsWithIds.put(R.id.journalId, 3);
    }
    private final FrameLayout container;
    /**
     * Created once and reused; it forwards each click to onItemClick with source id 1.
     */
    private final android.view.View.OnClickListener clickListener;

    // Pending update bits: 0x1 tax view model, 0x2 entity, 0x4 one-time listener setup
    private long mDirtyFlags = -1L;

    public JournalItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, NO_INCLUDES, sViewsWithIds));
    }
    private JournalItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        // Data bindings and Listeners
        setRootTag(root);
        // Built before invalidateAll so the listener exists when the first executeBindings
        // attaches it.
        this.clickListener = new IndexClickListener(this, 1);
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
                // Only the setup bit is set, so a full invalidate reattaches the click listener
                // and touches nothing else.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * @see ViewDataBinding#onFieldChange(int, Object, int)
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEntity(PrivateExpenseEntity Entity) {
        // The next click uses this entity. This binding does not write the row's texts from it.
        this.entity = Entity;
        synchronized (this) {
                mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of this binding. requestRebind then schedules a pass, which
        // for bit 0x2 changes no view.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTaxViewModel(ItemSelectListener TaxViewModel) {
        this.taxViewModel = TaxViewModel;
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        ItemSelectListener taxViewModel = this.taxViewModel;
        PrivateExpenseEntity entity = this.entity;
        boolean taxViewModelJavaLangObjectNull = taxViewModel != null;
        boolean entityJavaLangObjectNull = entity != null;
        if (taxViewModelJavaLangObjectNull && entityJavaLangObjectNull) {
            taxViewModel.onItemSelected(entity.getId());
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0x4, so the listener is set on the first pass and after full
        // invalidations, not on entity or model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
    }

}
