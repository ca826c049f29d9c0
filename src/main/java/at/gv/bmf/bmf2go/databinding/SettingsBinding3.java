/*
 * Binds a settings screen inside a scroll view that holds two included rows plus switches and
 * value fields. The screen binds no values of its own. executeBindings only clears its flags and
 * runs the two rows' pending bindings. A change inside a row comes back through onFieldChange,
 * which sets bit 0x1 for the first row and 0x2 for the second. invalidateAll sets 0x4 and also
 * invalidates both rows, and hasPendingBindings reports work if this binding or either row has
 * any.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class SettingsBinding3 extends SettingsBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsIndices;
    private final ScrollView scrollRoot;
    private final LinearLayout itemContainer;
    private long dirtyFlags;

    static {
        // 31 slots in total. Layout index 1, the item container, includes list_item_settings
        // twice, into slots 2 and 3.
        includes = new ViewDataBinding.IncludedLayouts(31);
        includes.setIncludes(1, new String[] { "list_item_settings", "list_item_settings" }, new int[] { 2, 3 }, new int[] { R.layout.list_item_settings, R.layout.list_item_settings });
        // Ids for slots 4 to 30, which is 27 views.
        viewsIndices = new SparseIntArray();
        viewsIndices.put(R.id.cameraClick, 4);
        viewsIndices.put(R.id.cameraSwitch, 5);
        viewsIndices.put(R.id.separationLine, 6);
        viewsIndices.put(R.id.dataTransferWifiOnly, 7);
        viewsIndices.put(R.id.dataTransferWifiOnlySwitch, 8);
        viewsIndices.put(R.id.separationLine2, 9);
        viewsIndices.put(R.id.privateOnly, 10);
        viewsIndices.put(R.id.privateOnlySwitch, 11);
        viewsIndices.put(R.id.separationLine3, 12);
        viewsIndices.put(R.id.transfertTest, 13);
        viewsIndices.put(R.id.transfertTestSwitch, 14);
        viewsIndices.put(R.id.separationLine4, 15);
        viewsIndices.put(R.id.authFake, 16);
        viewsIndices.put(R.id.authFakeSwitch, 17);
        viewsIndices.put(R.id.separationLine5, 18);
        viewsIndices.put(R.id.sid, 19);
        viewsIndices.put(R.id.sidValue, 20);
        viewsIndices.put(R.id.separationLine6, 21);
        viewsIndices.put(R.id.ssaid, 22);
        viewsIndices.put(R.id.ssaidValue, 23);
        viewsIndices.put(R.id.separationLine7, 24);
        viewsIndices.put(R.id.fakeDateEnable, 25);
        viewsIndices.put(R.id.dateFakeSwitch, 26);
        viewsIndices.put(R.id.separationLine8, 27);
        viewsIndices.put(R.id.fakeDate, 28);
        viewsIndices.put(R.id.fakeDateValue, 29);
        viewsIndices.put(R.id.separationLine9, 30);
    }

    public SettingsBinding3(final DataBindingComponent bindingComponent, final View view) {
        // Slots 0 and 1 are the scroll view and the container, 2 and 3 the row bindings, and 4 to
        // 30 the views mapped by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 31, SettingsBinding3.includes, SettingsBinding3.viewsIndices));
    }

    private SettingsBinding3(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The local field count of 2 reserves observer slots for the two rows, which appear as
        // local field ids 0 and 1 in onFieldChange.
        super(bindingComponent, view, 2, (FrameLayout)array[16], (SwitchCompat)array[17], (ClickableRowBinding)array[2], (ClickableRowBinding)array[3], (FrameLayout)array[4], (SwitchCompat)array[5], (FrameLayout)array[7], (SwitchCompat)array[8], (SwitchCompat)array[26], (FrameLayout)array[28], (FrameLayout)array[25], (TextView)array[29], (FrameLayout)array[10], (SwitchCompat)array[11], (View)array[6], (View)array[9], (View)array[12], (View)array[15], (View)array[18], (View)array[21], (View)array[24], (View)array[27], (View)array[30], (FrameLayout)array[19], (TextView)array[20], (FrameLayout)array[22], (TextView)array[23], (FrameLayout)array[13], (SwitchCompat)array[14]);
        this.dirtyFlags = -1L;
        // Registers each row as contained, so a rebind requested by a row is routed through this
        // binding.
        this.setContainedBinding(this.rowFirst);
        this.setContainedBinding(this.rowSecond);
        this.scrollRoot = (ScrollView)array[0];
        this.scrollRoot.setTag(null);
        this.itemContainer = (LinearLayout)array[1];
        this.itemContainer.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    private boolean observeItemOne(final ClickableRowBinding clickableRowBinding, final int fieldId) {
        // Only field id 0 counts. Any other id returns false and leaves the flags unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    private boolean observeItemTwo(final ClickableRowBinding clickableRowBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The rows are checked after this binding's own lock is released, so this binding's lock
        // is not held while each row takes its own.
        if (this.rowFirst.hasPendingBindings()) {
            return true;
        }
        if (this.rowSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x4 for this binding, then has each row schedule a full rebind of its own.
            this.dirtyFlags = 4L;
        }
        this.rowFirst.invalidateAll();
        this.rowSecond.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean changed = true;
        switch (localFieldId) {
            default: {
                changed = false;
                break;
            }
            case 1: {
                // For example, local field 1 with field id 0 sets 0x2 and returns true, while
                // local field 1 with field id 5 returns false. Any local field other than 0 or 1
                // returns false.
                changed = this.observeItemTwo((ClickableRowBinding)object, fieldId) ? changed : false;
                break;
            }
            case 0: {
                changed = (this.observeItemOne((ClickableRowBinding)object, fieldId) && changed);
                break;
            }
        }
        return changed;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views of its own are bound, so clearing the flags is the whole of this binding's
            // work.
            this.dirtyFlags = 0L;
        }
        // Runs each row's pending bindings now, in the same pass, rather than waiting for the
        // row's own schedule.
        ViewDataBinding.executeBindingsOn(this.rowFirst);
        ViewDataBinding.executeBindingsOn(this.rowSecond);
    }
}
