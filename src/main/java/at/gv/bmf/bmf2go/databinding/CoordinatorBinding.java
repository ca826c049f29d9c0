/*
 * Wraps a coordinator layout whose app bar hosts an included custom toolbar layout, exposed as
 * innerBinding next to the content frame. The child binding is registered as local field 0, so its
 * changes set bit 0x1 here. invalidateAll, hasPendingBindings and executeBindings each pass
 * through to the child, so refreshing this binding also refreshes the toolbar.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorBinding extends FrameLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = new ViewDataBinding.IncludedLayouts(4);
    // The toolbar layout is included inside slot 1, the app bar, and its binding lands in slot 2
    // of the four-slot array.
    includes.setIncludes(1, new String[] {"layout_custom_toolbar"}, new int[] {2}, new int[] {at.gv.bmf.bmf2go.R.layout.layout_custom_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.content, 3);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final CoordinatorLayout root;
  @NonNull
  private final AppBarLayout appBar;

  public CoordinatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
  }
  private CoordinatorBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 1
        , (FrameLayout) bindings[3]
        , (CustomToolbarBinding) bindings[2]
        );
    this.root = (CoordinatorLayout) bindings[0];
    this.root.setTag(null);
    this.appBar = (AppBarLayout) bindings[1];
    this.appBar.setTag(null);
    // Makes this binding the container of the toolbar binding, so the child's rebind requests are
    // routed through this one.
    setContainedBinding(this.innerBinding);
    setRootTag(root_);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidate; bit 0x1 is set only when the toolbar binding reports a
        // change.
        mDirtyFlags = 0x2L;
    }
    innerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as pending here even when this binding's own bits are
    // clear.
    if (innerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  // Field Modification Check
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeInnerBinding((CustomToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeInnerBinding(CustomToolbarBinding ToolbarInnerBinding
      , int fieldId) {
          if (fieldId == 0) {
            synchronized(this) {
              mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

  // Execute Bindings
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0x0;
    }
    // The flags are cleared first and then the child runs, so a full executePendingBindings on
    // this binding also flushes the toolbar.
    executeBindingsOn(this.innerBinding);
  }
}
