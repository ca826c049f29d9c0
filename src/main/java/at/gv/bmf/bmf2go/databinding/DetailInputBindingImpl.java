/*
 * Binds a LinearLayout row that holds a detail icon and a clearable text input, and accepts a
 * purchase invoice view model. The public constructor collects the root and both views with
 * mapBindings and hands the children to the parent. No expression reads the view model, so
 * executeBindings only clears the dirty flag that the constructor's invalidateAll call set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DetailInputBindingImpl extends AddPurchaseDescriptionBinding {

  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    includes = null;
  }
  /**
   * The root takes slot 0 and the two ids take 1 and 2, giving the three slots passed to
   * mapBindings.
   */
  private static final android.util.SparseIntArray viewsWithIds;
  static {
    viewsWithIds = new android.util.SparseIntArray();
    viewsWithIds.put(R.id.detailIcon, 1);
    viewsWithIds.put(R.id.detailInput, 2);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public DetailInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private DetailInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value marks a pending pass; hasPendingBindings only tests for non-zero.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public void setViewModel(at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel ViewModel) {
    // Stores the reference only: no dirty bit is set and no rebind is requested, so assigning a
    // model schedules nothing.
    this.viewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags under the same lock as invalidateAll keeps a concurrent invalidation
      // from being half-read.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
