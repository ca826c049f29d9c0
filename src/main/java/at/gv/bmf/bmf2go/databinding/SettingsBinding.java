/*
 * Binds a layout whose frame root holds a linear container, four section layouts and seven
 * included clickable-row layouts, plus a relative layout and a nested scroll view found by id. The
 * constructor maps fifteen slots, passes thirteen of them to the parent, registers the seven rows
 * as child bindings and schedules a first pass. A change in a row arrives through onFieldChange as
 * local id 0 to 6 and sets one of the bits 0x1 to 0x40. hasPendingBindings and executeBindings
 * then visit the same seven rows in order, and this class writes no view of its own.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class SettingsBinding extends FragmentExportBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the container, directly includes three rows, in slots 6, 7 and 9. Slots 2 to 5
        // are section layouts that each include one row, in slots 8, 10, 11 and 12 respectively.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"list_item_settings", "list_item_settings", "list_item_settings"},
            new int[] {6, 7, 9},
            new int[] {R.layout.list_item_settings, R.layout.list_item_settings, R.layout.list_item_settings});
        sIncludes.setIncludes(2, new String[] {"list_item_settings"},
            new int[] {8},
            new int[] {R.layout.list_item_settings});
        sIncludes.setIncludes(3, new String[] {"list_item_settings"},
            new int[] {10},
            new int[] {R.layout.list_item_settings});
        sIncludes.setIncludes(4, new String[] {"list_item_settings"},
            new int[] {11},
            new int[] {R.layout.list_item_settings});
        sIncludes.setIncludes(5, new String[] {"list_item_settings"},
            new int[] {12},
            new int[] {R.layout.list_item_settings});
        // Slots 13 and 14 are filled by id rather than by include; they are the last two of the
        // fifteen slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainView, 13);
        sViewsWithIds.put(R.id.scrollView, 14);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mRootFrame;
    private final android.widget.LinearLayout mRootContainer;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local field ids, one per included row. The rows are passed as slots
        // 7, 6, 12, 9, 10, 11, 8, then the sections as 5, 3, 4, 2, then slots 13 and 14. The
        // parent's parameter order, not the slot order, decides which field holds which view.
        super(bindingComponent, root, 7
            , (ClickableRowBinding) bindings[7]
            , (ClickableRowBinding) bindings[6]
            , (ClickableRowBinding) bindings[12]
            , (ClickableRowBinding) bindings[9]
            , (ClickableRowBinding) bindings[10]
            , (ClickableRowBinding) bindings[11]
            , (ClickableRowBinding) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            );
        // Registering all seven rows makes this binding their container, so rebind requests from
        // any row reach this binding.
        setContainedBinding(this.exportOption2);
        setContainedBinding(this.exportOption1);
        setContainedBinding(this.exportOption7);
        setContainedBinding(this.exportOption4);
        setContainedBinding(this.exportOption5);
        setContainedBinding(this.exportOption6);
        setContainedBinding(this.exportOption3);
        // The four section layouts are read back from the parent's fields and the two containers
        // below from the array; each has its tag cleared once it has been mapped.
        this.sectionLayout1.setTag(null);
        this.sectionLayout2.setTag(null);
        this.sectionLayout3.setTag(null);
        this.sectionLayout4.setTag(null);
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mRootContainer = (android.widget.LinearLayout) bindings[1];
        this.mRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, under the lock, then rows 1 to 7 in order, stopping at the
        // first row with pending work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (exportOption1.hasPendingBindings()) {
            return true;
        }
        if (exportOption2.hasPendingBindings()) {
            return true;
        }
        if (exportOption3.hasPendingBindings()) {
            return true;
        }
        if (exportOption4.hasPendingBindings()) {
            return true;
        }
        if (exportOption5.hasPendingBindings()) {
            return true;
        }
        if (exportOption6.hasPendingBindings()) {
            return true;
        }
        if (exportOption7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 lies outside the seven per-row bits 0x1 to 0x40, so it marks a full rebind
            // rather than a single row change.
            mDirtyFlags = 0x100L;
        }
        // Each row is also invalidated, so the next pass redoes every row, not only this binding's
        // flag.
        exportOption1.invalidateAll();
        exportOption2.invalidateAll();
        exportOption3.invalidateAll();
        exportOption4.invalidateAll();
        exportOption5.invalidateAll();
        exportOption6.invalidateAll();
        exportOption7.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to bits in order, from 0 -> 0x1 up to 6 -> 0x40, that is 1 << id. For
        // example, id 3 with fieldId 0 casts the object to ClickableRowBinding, ORs in 0x8 and
        // returns true; id 7 or higher falls through and returns false. The handler names do not
        // follow the id order (id 0 calls onChangeSettingsItem5, id 5 calls
        // onChangeSettingsItem0), so rely on the case label.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsItem5((ClickableRowBinding) object, fieldId);
            case 1 :
                return onChangeSettingsItem1((ClickableRowBinding) object, fieldId);
            case 2 :
                return onChangeSettingsItem2((ClickableRowBinding) object, fieldId);
            case 3 :
                return onChangeSettingsItem3((ClickableRowBinding) object, fieldId);
            case 4 :
                return onChangeSettingsItem4((ClickableRowBinding) object, fieldId);
            case 5 :
                return onChangeSettingsItem0((ClickableRowBinding) object, fieldId);
            case 6 :
                return onChangeSettingsItem6((ClickableRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsItem5(ClickableRowBinding SettingsItem, int fieldId) {
        // Each handler reacts only to fieldId 0; any other fieldId returns false and leaves the
        // flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsItem1(ClickableRowBinding SettingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsItem2(ClickableRowBinding SettingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsItem3(ClickableRowBinding SettingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsItem4(ClickableRowBinding SettingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsItem0(ClickableRowBinding SettingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSettingsItem6(ClickableRowBinding SettingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the rows run, so a row change during the pass leaves a
            // new bit set, which hasPendingBindings reports afterwards.
            mDirtyFlags = 0;
        }
        // All seven rows run on every pass, whichever bits were set, in the same order used by
        // hasPendingBindings and invalidateAll.
        executeBindingsOn(exportOption1);
        executeBindingsOn(exportOption2);
        executeBindingsOn(exportOption3);
        executeBindingsOn(exportOption4);
        executeBindingsOn(exportOption5);
        executeBindingsOn(exportOption6);
        executeBindingsOn(exportOption7);
    }
}
