/*
 * Binds the export screen's layout: a coordinator root holding an app bar with an included
 * custom-toolbar layout, plus a content frame. The constructor maps the four views, links the
 * included toolbar binding (footer) and calls invalidateAll. That call marks this binding and the
 * toolbar dirty and schedules a rebind. executeBindings then clears the flags and flushes the
 * toolbar's own bindings. A toolbar change reported as BR._all sets bit 0x1, so hasPendingBindings
 * reports work until the next executeBindings.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.export.ExportViewModel;

import com.google.android.material.appbar.AppBarLayout;

public class ActivityExportBindingImpl extends ExportItemBinding5 {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots: 0 is the coordinator, 1 the app bar, 2 the included toolbar binding and 3 the
    // content frame; the include is declared inside slot 1.
    sIncludes = new IncludedLayouts( 4);
    sIncludes.setIncludes(1, new String[]{"layout_custom_toolbar"}, new int[]{2}, new int[]{R.layout.layout_custom_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 3);
  }

  // views
  private final CoordinatorLayout coordinator;

  private final AppBarLayout appBar;

  // bit set per pending change; -1 until the first invalidateAll
  private long dirtyFlags = -1L;

  public ActivityExportBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityExportBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: the toolbar binding is the only observed child and is reported as
    // localFieldId 0.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[3], (CustomToolbarBinding) bindings[2]);
    this.coordinator = (CoordinatorLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view.
    this.coordinator.setTag(null);
    this.appBar = (AppBarLayout) bindings[1];
    this.appBar.setTag(null);
    // Links the toolbar binding to this one so that its rebind requests go through this binding.
    this.setContainedBinding(footer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is separate from the 0x1 toolbar bit; any nonzero value makes hasPendingBindings
        // return true.
        dirtyFlags = 0x4L;
    }
    footer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // This binding's own flags are checked first; pending work in the toolbar binding also counts.
    if (footer.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onFieldChange((CustomToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onFieldChange(CustomToolbarBinding Footer, int fieldId) {
    switch (fieldId) {
      // Only BR._all marks the toolbar as changed; any other fieldId returns false without setting
      // a flag.
      case at.gv.bmf.bmf2go.BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setExportItem(ExportViewModel ExportItem) {
    this.exportItem = ExportItem;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the toolbar is flushed, so a change reported during that flush
      // sets a bit again instead of being wiped.
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.footer);
  }
}
