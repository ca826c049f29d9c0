/*
 * Binds a layout whose root coordinator holds an app bar, a toolbar and a content frame, and
 * passes those views, looked up through the id table, to AppBarCoordinatorBinding. It declares no
 * variables and observes no fields, so a rebind only clears the dirty flag. The constructor sets
 * that flag through invalidateAll, and hasPendingBindings reads it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

import com.google.android.material.appbar.AppBarLayout;

public class ContentScreenBinding extends AppBarCoordinatorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root, so the ids
   * take slots 1 to 3 and the array is sized 4.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.content, 3);
  }

  // dirty flag
  private long mDirtyFlags = -1L;

  public ContentScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  /**
   * Slot 0 holds the root coordinator, and slots 1 to 3 come from sViewsWithIds, so changing a
   * slot number in that table changes which view each cast receives.
   */
  private ContentScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[3]
        , (CoordinatorLayout) bindings[0]
        , (Toolbar) bindings[2]
        );
    this.coordinator.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 dirty value with the single bit 0x1 and schedules the first rebind.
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
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * There is no expression to evaluate, so clearing the flag is the whole pass; after it,
   * hasPendingBindings returns false until invalidateAll runs again.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
