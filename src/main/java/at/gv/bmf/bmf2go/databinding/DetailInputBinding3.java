/*
 * Holds the icon and input field of a purchase description row, both found by id, with no observed
 * fields. invalidateAll sets bit 0x2 and executeBindings only clears the flags, so no view is
 * written after construction.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public class DetailInputBinding3 extends AddPurchaseAssetDescriptionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.detailIcon, 1);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.detailInput, 2);
  }
  /**
   * The initial all-ones value is replaced by 0x2 in the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout root;

  public DetailInputBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root LinearLayout at 0, the icon at 1 and the input at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
  }
  private DetailInputBinding3(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // Local field count 0: nothing is subscribed, so onFieldChange always returns false.
    super(bindingComponent, root_, 0
        , (ImageView) bindings[1]
        , (TextInputEditTextWithClear) bindings[2]
        );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root_);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  // Field Modification Check
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Execute Bindings
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0x0;
    }
  }

  @Override
  public void setViewModel(@Nullable PurchaseInvoiceViewModel viewModel) {
    // The view model is only stored. No dirty bit is set and no rebind is requested, so calling
    // this does not make hasPendingBindings return true.
    this.viewModel = viewModel;
  }

}
