/*
 * Binds a scroll view layout that holds a calendar view and a text line: both go to the
 * superclass, and the scroll view root is kept here. invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings only clears the flag. setViewModel stores the model in
 * the superclass field and does nothing more.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class DeprecatedCalendarBinding extends AssetDeprecateCalendarBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final ScrollView scrollView;

  private long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    // Slot 0 is the root scroll view, slot 1 the text and slot 2 the calendar; the constructor
    // passes them in reverse to match the superclass parameter order.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.deprecateText, 1);
    viewsWithIds.put(R.id.calendarView, 2);
  }

  public DeprecatedCalendarBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private DeprecatedCalendarBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (MaterialCalendarView) bindings[2], (TextView) bindings[1]);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 (value 2) is the full-refresh bit; any nonzero value makes hasPendingBindings report
      // true until executeBindings runs.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public void setViewModel(AssetViewModel viewModel) {
    // No dirty bit is set and no rebind is requested, so a model set here changes nothing shown
    // until some other rebind happens.
    this.mViewModel = viewModel;
  }
}
