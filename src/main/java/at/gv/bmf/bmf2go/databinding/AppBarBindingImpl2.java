/*
 * Binds a layout whose root is a CoordinatorLayout holding an app bar, a toolbar and a content
 * frame. The public constructor has mapBindings walk the view tree into a four-slot array, and the
 * private constructor casts those slots into the parent's view fields. No variables are bound, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and test a pending-pass
 * flag.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AppBarBindingImpl2 extends ContentCoordinatorBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its array slot; slot 0 belongs to the root, so the ids take 1 to 3, which
   * is why mapBindings is asked for 4 slots.
   */
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.appBarLayout, 1);
    viewsWithIds.put(R.id.toolbar, 2);
    viewsWithIds.put(R.id.content, 3);
  }

  public AppBarBindingImpl2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private AppBarBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    // Clears the tag mapBindings used to find the root, then setRootTag links the root view back
    // to this binding.
    this.coordinator.setTag(null);
    setRootTag(root);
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing observable is registered, so no field change ever
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
