/*
 * Binds the backup-settings screen: a scroll view around a linear container that holds four
 * included list_item_backup_settings rows, each a RadioOptionBinding. Each row is linked as a
 * contained binding and observed as one of four local fields; a BR._all change on field n sets bit
 * 1 << n in dirtyFlags. invalidateAll sets 0x10 and invalidates all four rows. hasPendingBindings
 * reports this binding's flags or any row's pending work, and executeBindings clears the flags and
 * then flushes each row.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;

public class BackupSettingsBindingImpl extends BackupSettingsBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots: 0 is the scroll view, 1 the container and 2 to 5 the four included rows, all
    // declared inside slot 1; no views are found by id.
    sIncludes = new IncludedLayouts( 6);
    sIncludes.setIncludes(1, new String[]{"list_item_backup_settings", "list_item_backup_settings", "list_item_backup_settings", "list_item_backup_settings"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.list_item_backup_settings, R.layout.list_item_backup_settings, R.layout.list_item_backup_settings, R.layout.list_item_backup_settings});
    sViewsWithIds = null;
  }

  // views
  private final NestedScrollView scrollView;

  private final LinearLayout container;

  // bit set per pending change; -1 until the first invalidateAll
  private long dirtyFlags = -1L;

  public BackupSettingsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BackupSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four observed local fields, ids 0 to 3, one per row; the row bindings come from slots 3, 2,
    // 5 and 4, in the order the base constructor takes them.
    super(bindingComponent, root, 4
        , (RadioOptionBinding) bindings[3], (RadioOptionBinding) bindings[2], (RadioOptionBinding) bindings[5], (RadioOptionBinding) bindings[4]);
    this.setContainedBinding(optionNever);
    this.setContainedBinding(optionDaily);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.container = (LinearLayout) bindings[1];
    this.container.setTag(null);
    this.setContainedBinding(optionWeekly);
    this.setContainedBinding(optionMonthly);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 sits above the four per-row bits 0x1 to 0x8, so a full invalidation stays distinct
        // from any single row change.
        dirtyFlags = 0x10L;
    }
    optionDaily.invalidateAll();
    optionNever.invalidateAll();
    optionMonthly.invalidateAll();
    optionWeekly.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // The check stops at the first row with pending work; if no row has any, false is returned.
    if (optionDaily.hasPendingBindings()) {
        return true;
    }
    if (optionNever.hasPendingBindings()) {
        return true;
    }
    if (optionMonthly.hasPendingBindings()) {
        return true;
    }
    if (optionWeekly.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes by local field id to a handler that sets that field's bit; for example, id 2 goes to
    // onFieldChangeThree and sets 0x4. An id outside 0 to 3 returns false.
    switch (localFieldId) {
      case 0 :
        return onFieldChangeOne((RadioOptionBinding) object, fieldId);
      case 1 :
        return onFieldChangeTwo((RadioOptionBinding) object, fieldId);
      case 2 :
        return onFieldChangeThree((RadioOptionBinding) object, fieldId);
      case 3 :
        return onFieldChangeFour((RadioOptionBinding) object, fieldId);
    }
    return false;
  }
  private boolean onFieldChangeOne(RadioOptionBinding One, int fieldId) {
    switch (fieldId) {
      // Only BR._all counts; other field ids leave dirtyFlags untouched and return false.
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeTwo(RadioOptionBinding Two, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeThree(RadioOptionBinding Three, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeFour(RadioOptionBinding Four, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the rows are flushed, so a row change reported during the flush
      // marks this binding dirty again.
      this.dirtyFlags = 0;
    }
    // Each row's pending bindings run in the same order that invalidateAll touches the rows.
    ViewDataBinding.executeBindingsOn(this.optionDaily);
    ViewDataBinding.executeBindingsOn(this.optionNever);
    ViewDataBinding.executeBindingsOn(this.optionMonthly);
    ViewDataBinding.executeBindingsOn(this.optionWeekly);
  }
}
