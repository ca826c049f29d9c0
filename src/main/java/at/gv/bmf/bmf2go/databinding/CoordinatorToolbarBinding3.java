/*
 * Binds a CoordinatorLayout screen whose AppBarLayout holds an included custom toolbar layout and
 * whose content goes in a FrameLayout. The constructor maps four view slots, passes the frame and
 * toolbar binding to the superclass, then marks all state dirty. Invalidation, pending checks and
 * binding execution each cover both this object's mDirtyFlags and the nested toolbar binding. A
 * whole-object change reported by the toolbar sets this binding's bit 0x1.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class CoordinatorToolbarBinding3 extends ContainerBinding3 {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot layout for mapBindings: 0 coordinator, 1 appBar, 2 the toolbar include found inside the
    // view at slot 1, 3 the content frame.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(1, 
            new String[] {"layout_custom_toolbar"},
            new int[] {2},
            new int[] {R.layout.layout_custom_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 3);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
  @NonNull
  private final com.google.android.material.appbar.AppBarLayout appBar;

  public CoordinatorToolbarBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CoordinatorToolbarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 lets the toolbar binding be observed as local field 0, which
    // onFieldChange routes to onChangeToolbar.
    super(bindingComponent, root, 1
      , (android.widget.FrameLayout) bindings[3]
      , (at.gv.bmf.bmf2go.databinding.CustomToolbarBinding) bindings[2]
      );
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.appBar = (com.google.android.material.appbar.AppBarLayout) bindings[1];
    this.appBar.setTag(null);
    // Makes this binding the toolbar's container, so the toolbar's rebind requests are handled
    // through this binding.
    setContainedBinding(toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((at.gv.bmf.bmf2go.databinding.CustomToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(at.gv.bmf.bmf2go.databinding.CustomToolbarBinding Toolbar, int fieldId) {
    // Only field id 0, meaning every property changed, marks this binding dirty; other ids return
    // false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
}
