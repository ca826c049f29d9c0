/*
 * Binds a toolbar layout inside a root RelativeLayout. It has a container, a title area with an
 * icon, a title and a subtitle, and left and right buttons. Every view is found by id into slots 1
 * to 7, and the root sits in slot 0. Because nothing is bound to data, the rebind cycle only
 * records that a bind is pending, and executeBindings just clears that bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ToolbarBinding4 extends ButtonsBarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a fixed slot of the eight-slot array that mapBindings fills. The
        // constructor picks views by these slot numbers, so an entry changed here must be matched
        // there.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.titleContainer, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.btnLeft, 6);
        sViewsWithIds.put(R.id.btnRight, 7);
    }
    private long dirtyFlags = -1L;

    public ToolbarBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields. The buttons come from slots 6 and 7, the container from 1, the
        // icon from 3, the subtitle from 5, the title from 4 and the title container from 2,
        // matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[2]
            );
        // The root is kept in a private field because the parent constructor is not given slot 0.
        // Its layout tag is cleared before setRootTag links it to this binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks the only pending state; the first bind clears it and changes no
                // view.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending bit so hasPendingBindings turns false; no view is updated.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
