/*
 * Binds an overview screen: a scroll view around a container that holds eight included rows, a
 * title text and a divider. Each included binding is linked as contained and observed as one of
 * eight local fields; a BR._all change on field n sets bit 1 << n in dirtyFlags. invalidateAll
 * sets 0x100, the bit just past those eight, and invalidates every row. hasPendingBindings and
 * executeBindings walk the rows in the same order; executeBindings clears the flags first, so
 * changes raised while the rows flush set a bit again.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.BR;
import at.gv.bmf.bmf2go.R;

public class OverviewBindingImpl extends SaleOverviewBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Twelve slots: 0 is the scroll view and 1 the container. Slots 2 to 9 are the includes
    // declared inside slot 1: 2 is a picture row, 3 to 8 are six overview rows and 9 is an asset
    // list. Slot 10 is the asset title and slot 11 the divider, both found by id.
    sIncludes = new IncludedLayouts( 12);
    sIncludes.setIncludes(1, new String[]{"list_item_picture_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_asset_list"}, new int[]{2, 3, 4, 5, 6, 7, 8, 9}, new int[]{R.layout.list_item_picture_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_asset_list});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.assetTitle, 10);
    sViewsWithIds.put(R.id.divider, 11);
  }

  // views
  private final NestedScrollView scrollView;

  private final LinearLayout container;

  // bit set per pending change; -1 until the first invalidateAll
  private long dirtyFlags = -1L;

  public OverviewBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private OverviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Eight observed local fields, one per include. The casts fix each slot's type: slot 2 is a
    // SettingsRowBinding, slot 9 a JournalItemBinding7 and slots 3 to 8 are ClickableItemBinding2,
    // passed in the order the base constructor lists its parameters.
    super(bindingComponent, root, 8
        , (ClickableItemBinding2) bindings[3], (TextView) bindings[10], (JournalItemBinding7) bindings[9], (ClickableItemBinding2) bindings[5], (ClickableItemBinding2) bindings[4], (ClickableItemBinding2) bindings[8], (ClickableItemBinding2) bindings[6], (View) bindings[11], (ClickableItemBinding2) bindings[7], (SettingsRowBinding) bindings[2]);
    // Every include is linked here, before invalidateAll below, so rebind requests from any row
    // reach this binding.
    this.setContainedBinding(rowGrossAmount);
    this.setContainedBinding(assetItem);
    this.setContainedBinding(rowPaymentDate);
    this.setContainedBinding(rowCustomer);
    this.setContainedBinding(rowCategory);
    this.setContainedBinding(rowDescription);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.container = (LinearLayout) bindings[1];
    this.container.setTag(null);
    this.setContainedBinding(rowDeprecation);
    this.setContainedBinding(rowReceipt);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is 1 << 8, above the eight per-field bits 0x1 to 0x80, so a full invalidation
        // never collides with a single row's bit.
        dirtyFlags = 0x100L;
    }
    rowReceipt.invalidateAll();
    rowGrossAmount.invalidateAll();
    rowCustomer.invalidateAll();
    rowPaymentDate.invalidateAll();
    rowDescription.invalidateAll();
    rowDeprecation.invalidateAll();
    rowCategory.invalidateAll();
    assetItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // This binding's own flags are checked first, then each row; the first row with pending work
    // ends the check.
    if (rowReceipt.hasPendingBindings()) {
        return true;
    }
    if (rowGrossAmount.hasPendingBindings()) {
        return true;
    }
    if (rowCustomer.hasPendingBindings()) {
        return true;
    }
    if (rowPaymentDate.hasPendingBindings()) {
        return true;
    }
    if (rowDescription.hasPendingBindings()) {
        return true;
    }
    if (rowDeprecation.hasPendingBindings()) {
        return true;
    }
    if (rowCategory.hasPendingBindings()) {
        return true;
    }
    if (assetItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The handler names do not follow the bit order, but the bit is still 1 << localFieldId: id 3
    // reaches onFieldChangeEight and sets 0x8, id 4 reaches onFieldChangeFive and sets 0x10, and
    // id 5 reaches onFieldChangeFour and sets 0x20. Ids outside 0 to 7 return false.
    switch (localFieldId) {
      case 0 :
        return onFieldChangeOne((ClickableItemBinding2) object, fieldId);
      case 1 :
        return onFieldChangeTwo((ClickableItemBinding2) object, fieldId);
      case 2 :
        return onFieldChangeThree((JournalItemBinding7) object, fieldId);
      case 3 :
        return onFieldChangeEight((SettingsRowBinding) object, fieldId);
      case 4 :
        return onFieldChangeFive((ClickableItemBinding2) object, fieldId);
      case 5 :
        return onFieldChangeFour((ClickableItemBinding2) object, fieldId);
      case 6 :
        return onFieldChangeSix((ClickableItemBinding2) object, fieldId);
      case 7 :
        return onFieldChangeSeven((ClickableItemBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onFieldChangeOne(ClickableItemBinding2 One, int fieldId) {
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
  private boolean onFieldChangeTwo(ClickableItemBinding2 Two, int fieldId) {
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
  /**
   * Field id 2 is the only child typed as JournalItemBinding7; only a BR._all change marks it.
   */
  private boolean onFieldChangeThree(JournalItemBinding7 Three, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeFive(ClickableItemBinding2 Five, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeFour(ClickableItemBinding2 Four, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeSix(ClickableItemBinding2 Six, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFieldChangeSeven(ClickableItemBinding2 Seven, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Handles field id 3, the only SettingsRowBinding, and sets 0x8 even though this handler is
   * declared last.
   */
  private boolean onFieldChangeEight(SettingsRowBinding Settings, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The reset happens before the rows flush, so a row change reported during the flush sets
      // its bit again and leaves hasPendingBindings true.
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(this.rowReceipt);
    ViewDataBinding.executeBindingsOn(this.rowGrossAmount);
    ViewDataBinding.executeBindingsOn(this.rowCustomer);
    ViewDataBinding.executeBindingsOn(this.rowPaymentDate);
    ViewDataBinding.executeBindingsOn(this.rowDescription);
    ViewDataBinding.executeBindingsOn(this.rowDeprecation);
    ViewDataBinding.executeBindingsOn(this.rowCategory);
    ViewDataBinding.executeBindingsOn(this.assetItem);
  }
}
