/*
 * Binds a layout whose root CoordinatorLayout holds a content frame, an app bar and a toolbar. The
 * parent class gets only the three child views, so the root is cast and kept in a private field of
 * its own. As with the other no-variable bindings, the dirty flag is set by invalidateAll, cleared
 * by executeBindings and read by hasPendingBindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class AppBarContentBindingImpl extends ToolbarContainerBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot order differs from the sibling app bar binding: content is 1, appBarLayout 2 and toolbar
   * 3, and the casts below must use the same slots.
   */
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.content, 1);
    viewsWithIds.put(R.id.appBarLayout, 2);
    viewsWithIds.put(R.id.toolbar, 3);
  }
  // views
  private final androidx.coordinatorlayout.widget.CoordinatorLayout root;

  public AppBarContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private AppBarContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    // The root field is shadowed by the constructor parameter of the same name, so the field is
    // set through this, while setRootTag below receives the View parameter.
    this.root = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.root.setTag(null);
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
    // Nothing observable is registered, so no field change is reported.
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
