/*
 * Binds the main activity layout: a coordinator root whose app bar, toolbar and inset content
 * frame are found by id and handed to AppBarBinding4. There are no included layouts and no
 * observed fields, so dirtyFlags only records the invalidateAll bit and executeBindings just
 * clears it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.InsetFrameLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ActivityMainBindingImpl extends AppBarBinding4 {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts; the three views are found by id and take slots 1 to 3, with the root at
    // slot 0.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.content, 3);
  }

  // views
  private final CoordinatorLayout coordinator;

  // bit set per pending change; -1 until the first invalidateAll
  private long dirtyFlags = -1L;

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0, so onFieldChange has no child to handle and returns false.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1], (InsetFrameLayout) bindings[3], (Toolbar) bindings[2]);
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses; hasPendingBindings stays true from here until
        // executeBindings resets it.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
