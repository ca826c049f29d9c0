/*
 * Connects the CoordinatorLayout root of a search-with-calendar screen and its seven child views
 * to CalendarSearchBinding. It has no binding expressions. The constructor maps the views, tags
 * the root, then calls invalidateAll, which sets a dirty bit and schedules a rebind.
 * executeBindings only resets that bit, and hasPendingBindings reports whether it is still set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class SearchCalendarBinding extends CalendarSearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.btnBack, 2);
    sViewsWithIds.put(R.id.searchInput, 3);
    sViewsWithIds.put(R.id.btnSearchReset, 4);
    sViewsWithIds.put(R.id.content, 5);
    sViewsWithIds.put(R.id.calendarContainer, 6);
    // The seven ids fill slots 1 to 7, and the root fills slot 0, so mapBindings below is given 8.
    sViewsWithIds.put(R.id.calendarView, 7);
  }

  private long dirtyFlags = -1L;

  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

  public SearchCalendarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SearchCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own order, so the slots go 2, 4, 6, 7, 5, 3, 1 and do
    // not follow the put order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[7]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.AutoCompleteTextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Removes the root's layout tag once mapping is done.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Starting from -1, this sets the flag to 0x1; either value counts as pending.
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
    // There are no observed local fields (count 0), so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Resetting under the shared lock ends the pending state; no view is updated.
      dirtyFlags = 0L;
    }
  }
}
