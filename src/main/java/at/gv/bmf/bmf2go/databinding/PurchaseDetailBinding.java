/*
 * Binds the purchase invoice overview: a header with a sum text, a content area, and nine included
 * row layouts handed to AddPurchaseOverviewBinding. It observes the purchase view model's
 * split-invoice flag. When that flag is true, the amount, discount and total sections are hidden
 * and the content layout is shown; when it is false, the reverse holds. The included bindings are
 * linked as children, so invalidation, pending checks and executeBindings all cascade into them. A
 * tap on the sum text reaches onItemClick through IndexClickListener and calls onDone on the
 * overview callback.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseInvoiceViewModel;
import at.gv.bmf.bmf2go.ui.invoice.purchase.PurchaseStepCallback;

public class PurchaseDetailBinding extends AddPurchaseOverviewBinding implements IndexClickListener.ClickHandler {
  /**
   * The layout uses 22 slots in all. The nine included layouts sit inside the view at slot 1,
   * which is kept as headerLayout, and take slots 4 to 12, matched by position to the layout names
   * and ids.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    sIncludes.setIncludes(1, 
            new String[] {"list_item_picture_overview", "list_item_overview", "list_item_overview", "list_item_overview", "list_item_asset", "list_item_lunch", "list_item_overview", "list_item_overview", "list_item_overview"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12},
            new int[] {R.layout.list_item_picture_overview,
                    R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_asset, R.layout.list_item_lunch, R.layout.list_item_overview, R.layout.list_item_overview, R.layout.list_item_overview});
  }

  static {
    // Views with plain ids take slots 13 to 21, after the included layouts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 13);
    sViewsWithIds.put(R.id.tipCard, 14);
    sViewsWithIds.put(R.id.tip_title, 15);
    sViewsWithIds.put(R.id.tip_text, 16);
    sViewsWithIds.put(R.id.contentHolder, 17);
    sViewsWithIds.put(R.id.title, 18);
    sViewsWithIds.put(R.id.sum_value, 19);
    sViewsWithIds.put(R.id.buttonPanel, 20);
    sViewsWithIds.put(R.id.addLine, 21);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;
  @NonNull
  private final LinearLayout headerLayout;
  @NonNull
  private final TextView sumText;
  // listeners
  @NonNull
  private final View.OnClickListener clickListener;

  // dirty flag
  private long mDirtyFlags = -1L;

  public PurchaseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  /**
   * The 10 passed as the local field count matches the ten observed slots, 0 to 9, that
   * onFieldChange dispatches on. Each argument is picked by slot number, so any slot change in the
   * static tables must be mirrored here.
   */
  private PurchaseDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 10
        , (LinearLayout) bindings[21]
        , (ClickableItemBinding2) bindings[5]
        , (RelativeTextRowsBinding) bindings[8]
        , (LinearLayout) bindings[20]
        , (ClickableItemBinding2) bindings[7]
        , (LinearLayout) bindings[17]
        , (ClickableItemBinding2) bindings[10]
        , (InvoiceRowBinding) bindings[9]
        , (ClickableItemBinding2) bindings[11]
        , (ClickableItemBinding2) bindings[12]
        , (SettingsRowBinding) bindings[4]
        , (NestedScrollView) bindings[13]
        , (RelativeLayout) bindings[3]
        , (TextView) bindings[19]
        , (ClickableItemBinding2) bindings[6]
        , (CardView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (TextView) bindings[18]
        );
    // setContainedBinding makes this binding the parent of each included binding; all nine are
    // linked across these calls.
    setContainedBinding(this.amountSection);
    setContainedBinding(this.itemsSection);
    setContainedBinding(this.discountSection);
    setContainedBinding(this.totalSection);
    setContainedBinding(this.chart);
    this.rootLayout = (RelativeLayout) bindings[0] ;
    this.rootLayout.setTag(null);
    this.headerLayout = (LinearLayout) bindings[1] ;
    this.headerLayout.setTag(null);
    this.sumText = (TextView) bindings[2] ;
    this.sumText.setTag(null);
    setContainedBinding(this.nameSection);
    setContainedBinding(this.noteSection);
    setContainedBinding(this.footer);
    // contentLayout is the superclass field taken from slot 3, and its tag is cleared like the
    // tags of the views kept in this class.
    this.contentLayout.setTag(null);
    setContainedBinding(this.priceSection);
    setRootTag(root);
    // Created before invalidateAll, so the first executeBindings pass, which sees bit 0x1000, can
    // attach it to sumText.
    this.clickListener = new IndexClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in any included binding counts as pending here, because executeBindings runs
    // every included binding as part of this one.
    if (footer.hasPendingBindings()) {
        return true;
    }
    if (amountSection.hasPendingBindings()) {
        return true;
    }
    if (priceSection.hasPendingBindings()) {
        return true;
    }
    if (discountSection.hasPendingBindings()) {
        return true;
    }
    if (itemsSection.hasPendingBindings()) {
        return true;
    }
    if (chart.hasPendingBindings()) {
        return true;
    }
    if (totalSection.hasPendingBindings()) {
        return true;
    }
    if (nameSection.hasPendingBindings()) {
        return true;
    }
    if (noteSection.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1000 is the full-refresh bit and lies inside the 0x1404 mask, so the next pass
        // recomputes visibility and attaches the sum click listener. All nine included bindings
        // are invalidated as well before a single rebind is requested.
        mDirtyFlags = 0x1000L;
    }
    footer.invalidateAll();
    amountSection.invalidateAll();
    priceSection.invalidateAll();
    discountSection.invalidateAll();
    itemsSection.invalidateAll();
    chart.invalidateAll();
    totalSection.invalidateAll();
    nameSection.invalidateAll();
    noteSection.invalidateAll();
    requestRebind();
  }

  /**
   * Each of the change handlers below reacts only to fieldId 0, a change of the whole observed
   * object: it ORs in its own dirty bit and returns true. Any other fieldId returns false, which
   * causes no rebind.
   */
  private boolean onChangeItemAmount(ClickableItemBinding2 ItemAmount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemTax(RelativeTextRowsBinding ItemTax, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemTotal(ClickableItemBinding2 ItemTotal, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemNote(ClickableItemBinding2 ItemNote, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemHeader(InvoiceRowBinding ItemHeader, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemVat(ClickableItemBinding2 ItemVat, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemDiscount(ClickableItemBinding2 ItemDiscount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemSubtotal(SettingsRowBinding ItemSubtotal, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeItemTitle(ClickableItemBinding2 ItemTitle, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x4 lies inside the 0x1404 mask, so a change of the split-invoice flag re-runs the
   * visibility logic on the next rebind.
   */
  private boolean onChangeItemEnabled(ObservableBoolean ItemEnabled, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Dispatches on the observed slot. Slot 2 is the split-invoice ObservableBoolean registered in
   * executeBindings, and any slot outside 0 to 9 returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemTitle((ClickableItemBinding2) object, fieldId);
      case 1 :
        return onChangeItemHeader((InvoiceRowBinding) object, fieldId);
      case 2 :
        return onChangeItemEnabled((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeItemTax((RelativeTextRowsBinding) object, fieldId);
      case 4 :
        return onChangeItemAmount((ClickableItemBinding2) object, fieldId);
      case 5 :
        return onChangeItemTotal((ClickableItemBinding2) object, fieldId);
      case 6 :
        return onChangeItemSubtotal((SettingsRowBinding) object, fieldId);
      case 7 :
        return onChangeItemVat((ClickableItemBinding2) object, fieldId);
      case 8 :
        return onChangeItemNote((ClickableItemBinding2) object, fieldId);
      case 9 :
        return onChangeItemDiscount((ClickableItemBinding2) object, fieldId);
    }
    return false;
  }

  /**
   * Stores the callback and sets bit 0x800. onItemClick reads this field when the sum text is
   * tapped, so the new callback applies to the next tap.
   */
  @Override
  public void setOverviewViewModel(@Nullable PurchaseStepCallback overviewViewModel) {
    this.overviewViewModel = overviewViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int indexId, View view) {
    // localize variables for thread safety
    // overviewViewModel != null
    boolean overviewViewModelJavaLangObjectNull = false;
    // overviewViewModel
    PurchaseStepCallback overviewViewModel = this.overviewViewModel;



    // With no callback set, the tap does nothing. The local copy keeps the null check and the
    // onDone call on the same object even if the setter runs in between.
    overviewViewModelJavaLangObjectNull = (overviewViewModel) != (null);
    if (overviewViewModelJavaLangObjectNull) {


      overviewViewModel.onDone();
    }
  }

  /**
   * Setting bit 0x400 makes the next rebind fetch the split-invoice flag from this view model and
   * observe that flag.
   */
  @Override
  public void setPurchaseViewModel(@Nullable PurchaseInvoiceViewModel purchaseViewModel) {
    this.purchaseViewModel = purchaseViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableBoolean itemEnabledGet = null;
    int itemEnabledViewVISIBLEItemEnabledGetViewGONEViewGONEViewVISIBLE = 0;
    int itemEnabledViewGONEItemEnabledGetViewVISIBLEViewVISIBLEViewGONE = 0;
    PurchaseInvoiceViewModel purchaseViewModel = this.purchaseViewModel;
    // localize variables for thread safety
    // itemEnabled.get()
    boolean ItemEnabledGet = false;



    // This block runs on a full refresh (0x1000), a new view model (0x400) or a change of the flag
    // (0x4).
    if ((dirtyFlags & 0x1404L) != 0) {


      if (purchaseViewModel != null) {
        itemEnabledGet = purchaseViewModel.getSplitInvoiceLive();
      }
      // Registers the flag under slot 2, so its later changes reach onFieldChange and set bit 0x4.
      // When there is no view model, the flag reference is null and its value is read as false.
      updateRegistration(2, itemEnabledGet);

      if (itemEnabledGet != null) {
        // read itemEnabled.get()
        ItemEnabledGet = itemEnabledGet.get();
      }
      if((dirtyFlags & 0x1404L) != 0) {
        if(ItemEnabledGet) {
            dirtyFlags |= 0x4000L;
            dirtyFlags |= 0x10000L;
        }
        else {
            dirtyFlags |= 0x2000L;
            dirtyFlags |= 0x8000L;
        }
      }


        // read itemEnabled.get() ? View.VISIBLE : View.GONE
        itemEnabledViewVISIBLEItemEnabledGetViewGONEViewGONEViewVISIBLE = ((ItemEnabledGet) ? (View.VISIBLE) : (View.GONE));
        // read itemEnabled.get() ? View.GONE : View.VISIBLE
        itemEnabledViewGONEItemEnabledGetViewVISIBLEViewVISIBLEViewGONE = ((ItemEnabledGet) ? (View.GONE) : (View.VISIBLE));
    }
    // Worked case: a true flag sets the amount, discount and total sections to GONE and
    // contentLayout to VISIBLE; a false flag does the reverse, so only one of the two groups is
    // shown at a time.
    if ((dirtyFlags & 0x1404L) != 0) {
      this.amountSection.getRoot().setVisibility(itemEnabledViewGONEItemEnabledGetViewVISIBLEViewVISIBLEViewGONE);
      this.discountSection.getRoot().setVisibility(itemEnabledViewGONEItemEnabledGetViewVISIBLEViewVISIBLEViewGONE);
      this.totalSection.getRoot().setVisibility(itemEnabledViewGONEItemEnabledGetViewVISIBLEViewVISIBLEViewGONE);
      this.contentLayout.setVisibility(itemEnabledViewVISIBLEItemEnabledGetViewGONEViewGONEViewVISIBLE);
    }
    // The sum click listener is attached only on a full refresh.
    if ((dirtyFlags & 0x1000L) != 0) {
      this.sumText.setOnClickListener(clickListener);
    }
    // The included bindings are executed on every pass, after this binding's own views, whatever
    // dirty bits were set.
    ViewDataBinding.executeBindingsOn(this.footer);
    ViewDataBinding.executeBindingsOn(this.amountSection);
    ViewDataBinding.executeBindingsOn(this.priceSection);
    ViewDataBinding.executeBindingsOn(this.discountSection);
    ViewDataBinding.executeBindingsOn(this.itemsSection);
    ViewDataBinding.executeBindingsOn(this.chart);
    ViewDataBinding.executeBindingsOn(this.totalSection);
    ViewDataBinding.executeBindingsOn(this.nameSection);
    ViewDataBinding.executeBindingsOn(this.noteSection);
  }
}
