/*
 * Holds the views of an asset private-percentage input, meaning an icon, an input with a clear
 * action and a help text inside a linear layout. It keeps an AssetViewModel but binds no data to
 * any of these views. No observables are registered, setViewModel only stores the reference, and
 * executeBindings just clears the flags set by invalidateAll.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public class PercentageInputBinding3 extends AssetPrivatePercentageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set; invalidateAll sets it to 2, and the first executeBindings clears
     * it.
     */
    private long dirtyFlags = -1;

    public PercentageInputBinding3(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, and 1 to 3 are the icon, input and help text mapped by
        // id in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private PercentageInputBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextInputEditTextWithClear) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
    public void setViewModel(AssetViewModel ViewModel) {
        // No flag or rebind request follows, since no view reads the view model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.percentageIcon, 1);
        viewIds.put(R.id.percentageInput, 2);
        viewIds.put(R.id.helpText, 3);
    }
}
