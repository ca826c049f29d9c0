/*
 * Binds an allowance layout: its nine child views are found by id and handed to the
 * ChildMonthBinding parent, and there are no data variables or observed fields. Construction maps
 * the view tree once, then invalidateAll sets the single dirty bit and schedules a rebind.
 * executeBindings only clears that bit, so the binding never writes to any view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.LockedOverlay;

public class AllowanceBinding extends ChildMonthBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    // Each id maps to an index in the ten-slot array that mapBindings fills. Slot 0 is the root,
    // so indices 1 to 9 must line up with the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.allowance_switch, 1);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.popupCard, 2);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.cardSwitch, 3);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.cardText, 4);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.helpText, 5);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.picker, 6);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.fromView, 7);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.toView, 8);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.lock, 9);
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x1, the only bit
   * this class uses.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final ConstraintLayout root;

  public AllowanceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
  }
  private AllowanceBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // Local field count is 0 because nothing is observed. Slots 7 and 8 are the two NumberPickers,
    // fromView and toView, and slot 6, the picker id, is passed as a LinearLayout.
    super(bindingComponent, root_, 0
        , (Switch) bindings[1]
        , (Switch) bindings[3]
        , (TextView) bindings[4]
        , (NumberPicker) bindings[7]
        , (TextView) bindings[5]
        , (LockedOverlay) bindings[9]
        , (LinearLayout) bindings[6]
        , (CardView) bindings[2]
        , (NumberPicker) bindings[8]
        );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root_);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  // Field Modification Check
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Execute Bindings
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0x0;
    }
  }

}
