/*
 * Binds a LinearLayout row containing an icon ImageView and a TextInputEditTextWithClear, which
 * mapBindings finds by id and the constructor hands to the PurchaseLunchDetailBinding superclass.
 * It accepts a PurchaseInvoiceViewModel, yet the binding pass writes nothing to the views:
 * executeBindings only clears mDirtyFlags.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public class DetailInputBinding6 extends PurchaseLunchDetailBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Three slots: root container at 0, icon at 1, input at 2.
    sViewsWithIds.put(R.id.detailIcon, 1);
    sViewsWithIds.put(R.id.detailInput, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout container;

  public DetailInputBinding6(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DetailInputBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[2]
      );
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // invalidateAll sets bit 0x2; no other method here sets a bit.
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
        return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable PurchaseInvoiceViewModel viewModel) {
    // Only stores the reference in the inherited field; no dirty bit is set and no rebind is
    // requested.
    this.mViewModel = viewModel;
  }
  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; hasPendingBindings then returns false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
