/*
 * Connects a CoordinatorLayout root holding a content frame, an app bar and a toolbar to
 * AppBarToolbarBinding, with no variables. The constructor maps the three children plus the root,
 * clears the root tag, registers the binding and calls invalidateAll. That sets dirtyFlags and
 * requests a rebind, and executeBindings then only clears the flag.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class ToolbarLayoutBinding2 extends AppBarToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.appBarLayout, 2);
    // Slots 1 to 3 follow these puts, so the array passed to mapBindings has 4 entries.
    sViewsWithIds.put(R.id.toolbar, 3);
  }

  private long dirtyFlags = -1L;

  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  public ToolbarLayoutBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ToolbarLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is app bar, content frame, toolbar, so the slots are read as 2, 1, 3.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding pending right after construction, so hasPendingBindings is true until the
    // first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // The value only needs to be nonzero to signal pending work.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
