/*
 * Concrete binding for a person list row that shows one entity's first name: setForecastEntity
 * stores the entity, flags it dirty and requests a rebind, and executeBindings later reads the
 * first name and writes it into the amount text view. Two further views are mapped by id and
 * handed to the parent binding along with the root row.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.PersonEntity;

public class PersonItemBinding2 extends ListItemChildForecastBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.descriptionView, 3);
    }

    public PersonItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 and 1 for the root row and the bound text, which carry generated tags
        // because an expression targets them, and 2 and 3 for the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PersonItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.incomeRow.setTag(null);
        this.amount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setForecastEntity(@Nullable at.gv.bmf.bmf2go.storage.db.entity.ChildEntity ForecastEntity) {
        this.forecastEntity = ForecastEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 marks the entity; notifyPropertyChanged tells observers of this binding that the
        // property changed before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonEntity forecastEntity = this.forecastEntity;
                java.lang.String personEntityFirstName = null;

        // Either a new entity (0x1) or a full invalidation (0x2) recomputes the text; a null
        // entity leaves the name null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (forecastEntity != null) {
                    // read PersonEntity.firstName
                    personEntityFirstName = forecastEntity.getFirstName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter skips the update when the text is unchanged, and for a null entity it
            // clears the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, personEntityFirstName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): forecastEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
