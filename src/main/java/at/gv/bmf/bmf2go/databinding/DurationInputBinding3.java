/*
 * Binds a duration-input row for a PurchaseInvoiceViewModel. It holds the row's icon, input field
 * and help text, but it observes nothing and applies no values to views. Its dirty flag only
 * records whether a rebind is pending, and executeBindings() only clears it.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public class DurationInputBinding3 extends AddPurchaseAssetDurationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.durationIcon, 1);
    sViewsWithIds.put(R.id.durationInput, 2);
    sViewsWithIds.put(R.id.helpText, 3);
  }

  // views
  private final android.widget.LinearLayout durationRow;

  /**
   * Starts with all bits set so hasPendingBindings() is true until the first pass; invalidateAll()
   * then narrows it to bit 2.
   */
  private long mDirtyFlags = -1L;

  public DurationInputBinding3(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Four slots: 0 is the untagged-lookup root row and 1 to 3 the views found by id in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DurationInputBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields, which is why onFieldChange() always returns false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.durationRow = (android.widget.LinearLayout) bindings[0];
    this.durationRow.setTag(null);
    setRootTag(root);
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(PurchaseInvoiceViewModel viewModel) {
    // Sets no dirty bit. Assigning a view model therefore does not mark anything pending, and executeBindings()
    // only clears flags.
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view depends on any flag, so the pass only resets the pending state.
      mDirtyFlags = 0;
    }
  }
}
