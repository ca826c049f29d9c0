/*
 * Binds a scroll-view layout holding two included list-item rows to one boolean, enabled, which
 * checks a switch, enables a button and shows or hides the second row. The constructor maps the
 * inflated tree into a 20-slot array, passes typed views to the superclass and registers both row
 * bindings as contained children. Changes are recorded as bits in dirtyFlags under the instance
 * lock, and requestRebind leads to executeBindings. That method snapshots and clears the bits,
 * pushes enabled to the three views when bit 0x4 or 0x8 is set, then rebinds both rows. The rows
 * report changes through onFieldChange as local fields 0 and 1.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import at.gv.bmf.bmf2go.R;

public class BackupStatusBinding extends FragmentBackupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Slot 1, the inner LinearLayout, includes two list_item_generic layouts whose bindings
        // land in slots 5 and 6; the array size 20 covers slots 0 through 19.
        sIncludes.setIncludes(1,
                new String[]{"list_item_generic", "list_item_generic"},
                new int[]{5, 6},
                new int[]{R.layout.list_item_generic, R.layout.list_item_generic});
        // Each id maps to a fixed slot in the bindings array, and the private constructor below
        // casts exactly those slots, so changing a number here means changing the matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleLine, 7);
        sViewsWithIds.put(R.id.driveIcon, 8);
        sViewsWithIds.put(R.id.driveAccount, 9);
        sViewsWithIds.put(R.id.backupLine, 10);
        sViewsWithIds.put(R.id.lastBackup, 11);
        sViewsWithIds.put(R.id.statusLine, 12);
        sViewsWithIds.put(R.id.statusBackup, 13);
        sViewsWithIds.put(R.id.requiredSpace, 14);
        sViewsWithIds.put(R.id.labelSize, 15);
        sViewsWithIds.put(R.id.sizeValue, 16);
        sViewsWithIds.put(R.id.backupIteration, 17);
        sViewsWithIds.put(R.id.imgWifiOnly, 18);
        sViewsWithIds.put(R.id.btnChangeSettings, 19);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;

    // State
    private long dirtyFlags = -1L;

    public BackupStatusBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and returns the 20-slot array that the private constructor
        // casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private BackupStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, ids 0 and 1, which onFieldChange routes
        // to the two included rows.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[17]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[19]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (ListItemBinding) bindings[5]
                , (android.widget.LinearLayout) bindings[14]
                , (ListItemBinding) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[7]
        );
        this.switchView.setTag(null);
        this.primaryButton.setTag(null);
        // Ties the first row's binding to this one as its container; the second row is tied the
        // same way below.
        setContainedBinding(this.containerFirst);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.containerSecond);
        this.rowSecond.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock; the children are then asked outside it, so a
        // pending row also makes this binding pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (containerFirst.hasPendingBindings()) {
            return true;
        }
        if (containerSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xC mask used in executeBindings, so the next bind pushes
                // enabled to all three views even if setEnabled was never called. Plain assignment
                // drops any earlier bits.
                dirtyFlags = 0x8L;
        }
        // The rows keep their own flags, so they are invalidated separately.
        containerFirst.invalidateAll();
        containerSecond.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 and 1 exist; any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeNoConnectionCard((ListItemBinding) object, fieldId);
            case 1 :
                return onChangeRowInformation((ListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoConnectionCard(ListItemBinding NoConnectionCard, int fieldId) {
        // Only fieldId 0, a whole-object change, is recorded; other property ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies outside the 0xC mask, so a row change does not redo this
                    // class's own view updates; the row is still rebound by executeBindingsOn.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRowInformation(ListItemBinding RowInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean Enabled) {
        // The field is written before the flag, so the bind that the flag triggers sees the new
        // value. Bit 0x4 falls inside the 0xC mask.
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so changes arriving during the bind set
        // fresh bits and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean enabled = this.enabled;
        int androidxDatabindingViewDataBindingSafeUnboxEnabledMBackupNowButtonAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;

        // Mask 0xC tests bit 0x4 or 0x8. Example: right after invalidateAll the flags are 0x8, 0x8
        // & 0xC = 0x8, so with enabled false the second row gets GONE.
        if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= enabled ? 0x20L : 0x10L;
                // android:visibility
                androidxDatabindingViewDataBindingSafeUnboxEnabledMBackupNowButtonAndroidVisibilityGONEAndroidVisibilityVISIBLE = enabled ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Same mask as above, so the switch, the button and the second row always change together
        // from one enabled value.
        if ((dirtyFlags & 0xcL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, enabled);
            this.primaryButton.setEnabled(enabled);
            this.rowSecond.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEnabledMBackupNowButtonAndroidVisibilityGONEAndroidVisibilityVISIBLE);
        }
        // The rows bind after this class's own views, whether or not any bit was set.
        executeBindingsOn(containerFirst);
        executeBindingsOn(containerSecond);
    }
}
