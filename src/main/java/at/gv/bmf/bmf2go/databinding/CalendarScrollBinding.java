/*
 * Connects the ScrollView root of the asset calendar layout and its single calendar view to
 * AssetCalendarBinding, and it has no binding expressions. The constructor maps the views, tags
 * the root and calls invalidateAll, which sets a dirty flag and schedules a rebind.
 * executeBindings later only clears that flag, and hasPendingBindings reports whether the flag is
 * still set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public class CalendarScrollBinding extends AssetCalendarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // mapBindings puts the view with this id into slot 1 of its result array; slot 0 always holds
    // the root.
    sViewsWithIds.put(R.id.calendarView, 1);
  }

  private long dirtyFlags = -1L;

  private final android.widget.ScrollView rootLayout;

  public CalendarScrollBinding(DataBindingComponent bindingComponent, View root) {
    // The count of 2 sizes the array for the root plus the calendar.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CalendarScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[1]
        );
    this.rootLayout = (android.widget.ScrollView) bindings[0];
    // Clears the root's layout tag once the views have been mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Any nonzero value makes hasPendingBindings true until executeBindings resets it to 0.
        dirtyFlags = 0x2L;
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
    // No observable fields are registered (local field count 0), so no change triggers a rebind.
    return false;
  }
  @Override
    public void setViewModel(AssetViewModel ViewModel) {
        // Only stores the model: it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
