/*
 * Binds a layout whose root is a CoordinatorLayout holding a toolbar and a content FrameLayout.
 * The views are found once and kept in fields. The only state is a pending flag that
 * invalidateAll() sets to 1 and executeBindings() clears.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Binds no variables. Its dirty flag only tracks the full rebind that invalidateAll() requests.
 */
public class ToolbarCoordinatorBinding2 extends ToolbarLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.content, 2);
  }

  // views
  private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

  /**
   * Starts with all bits set, so hasPendingBindings() reports pending work even before the constructor's invalidateAll()
   * narrows it to bit 1.
   */
  private long mDirtyFlags = -1L;

  public ToolbarCoordinatorBinding2(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Three slots: 0 is the coordinator root, and 1 and 2 are the toolbar and content found by id
    // in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarCoordinatorBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The content frame from slot 2 goes before the toolbar from slot 1 because that is the parent
    // constructor's parameter order.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the tag once the root view is held in the coordinator field.
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, because the constructor passes 0 observed fields, so no change ever
    // schedules a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
