/*
 * Shows a tax return item title built from an employer entity. setEntity stores the entity and
 * marks bit 0x1, and invalidateAll marks bit 0x2. Either bit makes executeBindings format the
 * dockets_item_tax_return string resource with the employer name and set the result on titleText.
 * The root FrameLayout and the title are the only views, and both are found by binding tags.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.EmployerEntity;

public class TaxReturnBindingImpl extends EntityTextBinding {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    /**
     * No view is located by id alone, so no id table is needed.
     */
    private static final SparseIntArray NO_VIEWS = null;
    private final FrameLayout container;

    private long mDirtyFlags = -1L;

    public TaxReturnBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 2: slot 0 is the root frame and slot 1 is the title text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, NO_INCLUDES, NO_VIEWS));
    }
    private TaxReturnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        // Clears the binding tags mapBindings used to find the two views.
        this.titleText.setTag(null);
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
                // Bit 0x2 alone still passes the 0x3 test in executeBindings, since 0x2 & 0x3 =
                // 0x2, so the first pass sets the title even when no entity has been set.
                mDirtyFlags = 0x2L;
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
    public void setEntity(EmployerEntity Entity) {
        // Stored before the flag is set, so the pass that requestRebind starts reads the new
        // entity.
        this.entity = Entity;
        synchronized (this) {
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps a setter call made during the pass from
            // being lost; it sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        EmployerEntity entity = this.entity;
        String titleTextResourcesGetStringRStringDocketsItemTaxReturnTitleTextToStringEntityEmployerName = null;
        String entityEmployerName = null;

        // The title is rebuilt from the view's resources on every qualifying pass, so it uses the
        // string of the current configuration.
        if ((dirtyFlags & 0x3L) != 0) {
                if(entity != null) {
                    entityEmployerName = entity.getName();
                }
                // the name may still be null here; it is formatted as is
                titleTextResourcesGetStringRStringDocketsItemTaxReturnTitleTextToStringEntityEmployerName = titleText.getResources().getString(R.string.dockets_item_tax_return, entityEmployerName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The framework's TextView adapter sets the new title text on titleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextResourcesGetStringRStringDocketsItemTaxReturnTitleTextToStringEntityEmployerName);
        }
    }

}
