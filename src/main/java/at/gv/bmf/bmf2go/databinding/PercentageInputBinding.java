/*
 * Binds a percentage input layout: an icon, a text input with a clear action and a help text are
 * found by id and handed to the superclass, and the root linear layout is kept here. Nothing is
 * observed, so invalidateAll and executeBindings only set and clear one dirty flag. setPresenter
 * stores the view model in the superclass field without requesting a rebind.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public class PercentageInputBinding extends AddPurchasePrivatePercentageBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    // Slot 0 is the root; slots 1 to 3 are listed here, and the count 4 passed to mapBindings must
    // cover the highest slot plus one.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.percentageIcon, 1);
    viewsWithIds.put(R.id.percentageInput, 2);
    viewsWithIds.put(R.id.helpText, 3);
  }

  public PercentageInputBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private PercentageInputBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The superclass takes the help text first (slot 3), then the icon (slot 1) and the input
    // (slot 2), so the casts do not follow slot order.
    super(bindingComponent, root, 0,
        (TextView) bindings[3], (ImageView) bindings[1], (TextInputEditTextWithClear) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      // Bit 1 (value 2) is the full-refresh bit; hasPendingBindings reports true until
      // executeBindings clears it.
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
  public void setPresenter(PurchaseInvoiceViewModel presenter) {
    // No dirty bit is set and no rebind is requested, so nothing shown changes until another
    // rebind runs.
    this.mViewModel = presenter;
  }
}
