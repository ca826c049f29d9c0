/*
 * Binds a date-picker layout: three number pickers, a warning text, a help text and a lock overlay
 * are found through mapBindings and handed to the superclass, and only the root constraint layout
 * is kept here. Nothing is observed, so the only dirty state is the flag that invalidateAll sets
 * and executeBindings clears. executeBindings writes no values into the views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public class DatePickerBinding extends FragmentChildCalendarBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    // Slot 0 is the root; slots 1 to 6 follow this list, and the private constructor must cast
    // them to the matching types, e.g. slots 3, 4 and 5 to the three number pickers.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.warningText, 1);
    viewsWithIds.put(R.id.helpText, 2);
    viewsWithIds.put(R.id.dayView, 3);
    viewsWithIds.put(R.id.monthView, 4);
    viewsWithIds.put(R.id.yearView, 5);
    viewsWithIds.put(R.id.lock, 6);
  }

  public DatePickerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private DatePickerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields are declared, which is why onFieldChange has no cases and always
    // returns false.
    super(bindingComponent, root, 0,
        (NumberPicker) bindings[3], (TextView) bindings[2], (LockedOverlay) bindings[6], (NumberPicker) bindings[4],
        (TextView) bindings[1], (NumberPicker) bindings[5]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clearing the tag removes the marker that mapBindings read from this view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A nonzero value keeps hasPendingBindings true until the scheduled executeBindings clears
      // it.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
