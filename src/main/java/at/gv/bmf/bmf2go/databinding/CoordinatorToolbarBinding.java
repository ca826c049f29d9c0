/*
 * Wraps an inflated coordinator layout for the data binding runtime: an app bar holding an
 * included toolbar layout, plus a content frame, with rebinds passed on to the toolbar's own
 * binding. The static tables tell mapBindings which slot each view lands in, and the private
 * constructor casts those slots into the superclass fields. Pending work is kept as bits in
 * dirtyFlags. invalidateAll and toolbar change notices set bits, and executeBindings clears them
 * and then runs the toolbar binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorToolbarBinding extends ContainerBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final AppBarLayout appBarLayout;

  private final CoordinatorLayout coordinatorLayout;

  private long dirtyFlags = -1L;

  static {
    // Four slots: 0 is the root coordinator, 1 the app bar, 2 the included toolbar binding and 3
    // the content frame; the include is registered under slot 1, the app bar that contains it.
    includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    includedLayouts.setIncludes(1, new String[] { "layout_custom_toolbar" },
        new int[] { 2 },
        new int[] { R.layout.layout_custom_toolbar });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.content, 3);
  }

  public CoordinatorToolbarBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private CoordinatorToolbarBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 is the count of observed local fields, matching the single case in onFieldChange;
    // setContainedBinding then marks this binding as the toolbar binding's container.
    super(bindingComponent, root, 1, (FrameLayout) bindings[3], (CustomToolbarBinding) bindings[2]);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.appBarLayout = (AppBarLayout) bindings[1];
    this.appBarLayout.setTag(null);
    setContainedBinding(this.containerContent);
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
    // The toolbar binding keeps its own dirty state, so both must be idle before this reports no
    // pending work.
    if (this.containerContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 (value 2) marks a full refresh, while bit 0 is left for toolbar change notices from
      // onChangeToolbar.
      this.dirtyFlags = 2L;
    }
    this.containerContent.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToolbar((CustomToolbarBinding) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
    ViewDataBinding.executeBindingsOn(this.containerContent);
  }

  private boolean onChangeToolbar(CustomToolbarBinding containerContent, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
}
