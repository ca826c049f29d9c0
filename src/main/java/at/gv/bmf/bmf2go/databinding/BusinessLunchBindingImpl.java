/*
 * Binds a lunch-choice block: two linear layouts, the inner one holding two included
 * list_item_business_lunch rows bound as RadioOptionBinding2. Both rows are contained and observed
 * as local fields 0 and 1, and their BR._all changes set bits 0x1 and 0x2. invalidateAll sets 0x8
 * and invalidates both rows; executeBindings clears the flags and flushes the first row, then the
 * second. setChooser keeps the PurchaseInvoiceViewModel in the chooser field.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;

public class BusinessLunchBindingImpl extends LunchChooserBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots: 0 is startRow as the root, 1 is endRow, and 2 and 3 are the two included rows
    // declared inside slot 1.
    sIncludes = new IncludedLayouts( 4);
    sIncludes.setIncludes(1, new String[]{"list_item_business_lunch", "list_item_business_lunch"}, new int[]{2, 3}, new int[]{R.layout.list_item_business_lunch, R.layout.list_item_business_lunch});
    sViewsWithIds = null;
  }

  // views
  private final LinearLayout startRow;

  private final LinearLayout endRow;

  // bit set per pending change; -1 until the first invalidateAll
  private long dirtyFlags = -1L;

  public BusinessLunchBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BusinessLunchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed local fields, ids 0 and 1, one per included row.
    super(bindingComponent, root, 2
        , (RadioOptionBinding2) bindings[2], (RadioOptionBinding2) bindings[3]);
    this.setContainedBinding(this.firstOption);
    this.setContainedBinding(this.secondOption);
    this.startRow = (LinearLayout) bindings[0];
    this.startRow.setTag(null);
    this.endRow = (LinearLayout) bindings[1];
    this.endRow.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value, such as this 0x8, keeps hasPendingBindings true until executeBindings
        // runs.
        dirtyFlags = 0x8L;
    }
    firstOption.invalidateAll();
    secondOption.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (firstOption.hasPendingBindings()) {
        return true;
    }
    if (secondOption.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 0 sets 0x1 through onFieldChangeFirst and id 1 sets 0x2 through onFieldChangeSecond; any
    // other id returns false.
    switch (localFieldId) {
      case 0 :
        return onFieldChangeFirst((RadioOptionBinding2) object, fieldId);
      case 1 :
        return onFieldChangeSecond((RadioOptionBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onFieldChangeFirst(RadioOptionBinding2 First, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeSecond(RadioOptionBinding2 Second, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setChooser(PurchaseInvoiceViewModel Chooser) {
    this.chooser = Chooser;
  }

  @Override
  protected void executeBindings() {
    // Flags are reset before the rows flush, so a row change raised during the flush sets its bit
    // again and leaves this binding pending.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.firstOption);
    ViewDataBinding.executeBindingsOn(this.secondOption);
  }
}
