/*
 * Binds one journal row for a private expense during export: the description shows the category
 * name of the held item. A tap on the root FrameLayout reports the row's indices and the expense
 * id to an ExportCallback. Each setter stores its value, sets its dirtyFlags bit under the lock
 * and requests a rebind. executeBindings touches only the description (bits 0x2 or 0x20) and the
 * root listener (0x20). The index values and callback are read straight from fields in
 * onItemClick, so they need no view update.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.PrivateExpenseHolder;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateExpenseEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.export.ExportCallback;

public class JournalItemBinding5 extends ExportItemBinding3 implements IndexClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 12 are found by id. Slot 0 (the root FrameLayout) and slot 1 (descriptionText)
    // come from binding tags, which the constructor clears.
    sViewsWithIds.put(R.id.categoryImage, 2);
    sViewsWithIds.put(R.id.amountText, 3);
    sViewsWithIds.put(R.id.date, 4);
    sViewsWithIds.put(R.id.journalId, 5);
    sViewsWithIds.put(R.id.deleteJournalId, 6);
    sViewsWithIds.put(R.id.deleteDate, 7);
    sViewsWithIds.put(R.id.attachmentImage, 8);
    sViewsWithIds.put(R.id.supplierLayout, 9);
    sViewsWithIds.put(R.id.supplier, 10);
    sViewsWithIds.put(R.id.checkboxContainer, 11);
    sViewsWithIds.put(R.id.checkbox, 12);
  }
  // bit set of pending bindings, all set until the first binding
  private long dirtyFlags = -1L;
  // views
  @NonNull
  private final FrameLayout container2;
  @Nullable
  private final View.OnClickListener clickListener;

  public JournalItemBinding5(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private JournalItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives views by position, so the order of these casts must match its
    // parameter order; descriptionText is slot 1.
    super(bindingComponent, root, 0
      , (TextView) bindings[3]
      , (ImageView) bindings[8]
      , (ImageView) bindings[2]
      , (TextView) bindings[1]
      , (CheckBox) bindings[12]
      , (LinearLayout) bindings[11]
      , (TextView) bindings[4]
      , (TextView) bindings[7]
      , (TextView) bindings[6]
      , (TextView) bindings[5]
      , (TextView) bindings[10]
      , (LinearLayout) bindings[9]
      );
    this.descriptionText.setTag(null);
    this.container2 = (FrameLayout) bindings[0];
    this.container2.setTag(null);
    setRootTag(root);
    // Created once, with this binding as handler and index 1; onItemClick does not read its
    // position argument.
    this.clickListener = new IndexClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the all-ones starting value with 0x20 alone, which the first pass turns into
      // setting the description and attaching clickListener.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSection(@Nullable Integer PageIndex) {
    // Stores into pageIndex, the third value passed to onRangeChanged.
    this.pageIndex = PageIndex;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable PrivateExpenseHolder ExportItem) {
    // Stores into exportItem; bit 0x2 makes the next pass refresh descriptionText from the item's
    // category.
    this.exportItem = ExportItem;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setCallback(@Nullable ExportCallback ExportHandler) {
    this.exportHandler = ExportHandler;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int position, View v) {
    // rowCount
    Integer rowCount = this.rowCount;
    // selectedIndex
    Integer selectedIndex = this.selectedIndex;
    // exportHandler
    ExportCallback exportHandler = this.exportHandler;
    // exportItem
    PrivateExpenseHolder exportItem = this.exportItem;
    // pageIndex
    Integer pageIndex = this.pageIndex;
    // exportHandler != null
    boolean exportHandlerJavaLangObjectNull = false;
    // exportItem != null
    boolean exportItemJavaLangObjectNull = false;
    // exportItem.getPrivateExpense()
    PrivateExpenseEntity exportItemPrivateExpense = null;
    // exportItem.getPrivateExpense() != null
    boolean exportItemPrivateExpenseJavaLangObjectNull = false;
    // exportItem.getPrivateExpense().getId()
    long exportItemPrivateExpenseId = 0;

    // The callback fires only when the handler, the item and its private expense are all non-null;
    // any null makes the tap a no-op. For example, with rowCount 10, selectedIndex 3, pageIndex 0
    // and an expense whose id is 42, the call is onRangeChanged(10, 3, 0, 42). The three Integer
    // fields are passed as they are, even when null.
    exportHandlerJavaLangObjectNull = (exportHandler) != (null);
    if (exportHandlerJavaLangObjectNull) {
      exportItemJavaLangObjectNull = (exportItem) != (null);
      if (exportItemJavaLangObjectNull) {

        exportItemPrivateExpense = exportItem.getPrivateExpense();
        exportItemPrivateExpenseJavaLangObjectNull = (exportItemPrivateExpense) != (null);
        if (exportItemPrivateExpenseJavaLangObjectNull) {

          exportItemPrivateExpenseId = exportItemPrivateExpense.getId();

          exportHandler.onRangeChanged(rowCount, selectedIndex, pageIndex, exportItemPrivateExpenseId);
        }
      }
    }
  }

  @Override
  public void setPosition(@Nullable Integer SelectedIndex) {
    // Stores into selectedIndex, the second argument of onRangeChanged.
    this.selectedIndex = SelectedIndex;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public void setItemIndex(@Nullable Integer RowCount) {
    // Stores into rowCount, the first argument of onRangeChanged.
    this.rowCount = RowCount;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PrivateExpenseHolder exportItem = this.exportItem;
    // exportItem != null
    boolean exportItemJavaLangObjectNull = false;
    // exportItem.getCategory()
    PrivateCategoryEntity exportItemCategory = null;
    // exportItem.getCategory().getName()
    String exportItemCategoryName = null;

    // 0x22 is 0x2 | 0x20, so the description refreshes after setItem or a full invalidation. A
    // null item or a null category leaves exportItemCategoryName null, and that null is what
    // reaches setText.
    if ((dirtyFlags & 0x22L) != 0) {
      // read exportItem != null
      exportItemJavaLangObjectNull = (exportItem) != (null);
      if (exportItemJavaLangObjectNull) {

        exportItemCategory = exportItem.getCategory();
      }
      // This check works outside the item check: when exportItem is null, exportItemCategory is
      // still null and getName is skipped.
      if (exportItemCategory != null) {

        exportItemCategoryName = exportItemCategory.getName();
      }
    }
    if ((dirtyFlags & 0x22L) != 0) {

      TextViewBindingAdapter.setText(this.descriptionText, exportItemCategoryName);
    }
    // Only a full invalidation reattaches the listener, since clickListener never changes.
    if ((dirtyFlags & 0x20L) != 0) {

      this.container2.setOnClickListener(clickListener);
    }
  }
}
