/*
 * Binds a status screen with a switch, an example text and a lock overlay inside a constraint
 * layout. No values reach the views. setUser stores the model without marking anything dirty, and
 * executeBindings only clears the flags that invalidateAll set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class StatusBinding extends UserHomeOfficeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The switch, the examples text and the lock overlay take slots 1 to 3. The root in slot 0 is
     * found by its tag.
     */
    private static final SparseIntArray viewsIndices = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        StatusBinding.viewsIndices.put(R.id.status_switch, 1);
        StatusBinding.viewsIndices.put(R.id.examples, 2);
        StatusBinding.viewsIndices.put(R.id.lock, 3);
    }

    public StatusBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, StatusBinding.includes, StatusBinding.viewsIndices));
    }

    private StatusBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the parent constructor's order: examples text, lock overlay, then
        // switch.
        super(bindingComponent, view, 0, (TextView)array[2], (LockedOverlay)array[3], (Switch)array[1]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)array[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only makes hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setUser(final UserFormViewModel user) {
        // Only stores the reference. No flag is set, no property change is sent and no rebind is
        // requested.
        this.user = user;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings reports false until invalidateAll runs again.
            this.dirtyFlags = 0L;
        }
    }
}
