/*
 * Binds the drawer screen: a drawer holding the included home content, a menu list of six menu
 * rows, and three linear layouts of submenu rows, with each row as its own included binding. The
 * static tables map every view and include to a slot, and the private constructor casts the slots
 * into superclass fields and registers each included binding as contained. dirtyFlags uses bits 0
 * to 18 for change notices from the 19 observed children, bit 19 for setExpanded and bit 20 for a
 * full refresh. invalidateAll, hasPendingBindings and executeBindings all visit the 19 children in
 * one fixed order. The only value bound here is the visibility of one header row.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class MainDrawerBinding extends DrawerActivityBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final LinearLayout menuList;

  private long dirtyFlags = -1L;

  static {
    // 29 is the number of binding slots; it must equal the count passed to mapBindings and exceed
    // the highest slot used below, 27.
    includedLayouts = new ViewDataBinding.IncludedLayouts(29);
    // Includes are keyed by the slot of their parent view: the home content layout sits under the
    // root drawer (slot 0) and gets slot 6.
    includedLayouts.setIncludes(0, new String[] { "activity_home" },
        new int[] { 6 },
        new int[] { at.gv.bmf.bmf2go.R.layout.activity_home });
    // The six menu rows are children of the menu list at slot 1 and take slots 7, 11, 18, 22, 23
    // and 24.
    includedLayouts.setIncludes(1,
        new String[] {
          "list_item_menu", "list_item_menu", "list_item_menu",
          "list_item_menu", "list_item_menu", "list_item_menu" },
        new int[] { 7, 11, 18, 22, 23, 24 },
        new int[] { at.gv.bmf.bmf2go.R.layout.list_item_menu, at.gv.bmf.bmf2go.R.layout.list_item_menu,
          at.gv.bmf.bmf2go.R.layout.list_item_menu, at.gv.bmf.bmf2go.R.layout.list_item_menu,
          at.gv.bmf.bmf2go.R.layout.list_item_menu, at.gv.bmf.bmf2go.R.layout.list_item_menu });
    // Slots 2, 3 and 4 are linear layouts holding 3, 6 and 3 submenu rows, at slots 8–10, 12–17
    // and 19–21.
    includedLayouts.setIncludes(2,
        new String[] { "list_item_submenu", "list_item_submenu", "list_item_submenu" },
        new int[] { 8, 9, 10 },
        new int[] { at.gv.bmf.bmf2go.R.layout.list_item_submenu, at.gv.bmf.bmf2go.R.layout.list_item_submenu,
          at.gv.bmf.bmf2go.R.layout.list_item_submenu });
    includedLayouts.setIncludes(3,
        new String[] {
          "list_item_submenu", "list_item_submenu", "list_item_submenu",
          "list_item_submenu", "list_item_submenu", "list_item_submenu" },
        new int[] { 12, 13, 14, 15, 16, 17 },
        new int[] { at.gv.bmf.bmf2go.R.layout.list_item_submenu, at.gv.bmf.bmf2go.R.layout.list_item_submenu,
          at.gv.bmf.bmf2go.R.layout.list_item_submenu, at.gv.bmf.bmf2go.R.layout.list_item_submenu,
          at.gv.bmf.bmf2go.R.layout.list_item_submenu, at.gv.bmf.bmf2go.R.layout.list_item_submenu });
    includedLayouts.setIncludes(4,
        new String[] { "list_item_submenu", "list_item_submenu", "list_item_submenu" },
        new int[] { 19, 20, 21 },
        new int[] { at.gv.bmf.bmf2go.R.layout.list_item_submenu, at.gv.bmf.bmf2go.R.layout.list_item_submenu,
          at.gv.bmf.bmf2go.R.layout.list_item_submenu });
    viewsWithIds = new SparseIntArray();
    // The views found by id take the remaining slots, 5 and 25 to 28.
    viewsWithIds.put(at.gv.bmf.bmf2go.R.id.navHeader, 5);
    viewsWithIds.put(at.gv.bmf.bmf2go.R.id.nav_view, 25);
    viewsWithIds.put(at.gv.bmf.bmf2go.R.id.privateDivider, 26);
    viewsWithIds.put(at.gv.bmf.bmf2go.R.id.businessDivider, 27);
    viewsWithIds.put(at.gv.bmf.bmf2go.R.id.progressView, 28);
  }

  public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the view tree once and fills a 29-entry array indexed by the slot numbers
    // above.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 29,
            includedLayouts, viewsWithIds));
  }

  private MainDrawerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 19 is the number of observed local fields, one per included binding, matching cases 0 to 18
    // in onFieldChange; the casts follow the superclass parameter order, not slot order, so a
    // moved slot must be changed at the matching argument.
    super(bindingComponent, root, 19,
        (ClickableItemBinding) bindings[13], (ClickableItemBinding) bindings[17], (View) bindings[27], (ClickableItemBinding) bindings[16], (CheckableIconBinding) bindings[11], (ClickableItemBinding) bindings[15], (ClickableItemBinding) bindings[12],
        (ClickableItemBinding) bindings[14], (LinearLayout) bindings[3], (ClickableItemBinding) bindings[20], (CheckableIconBinding) bindings[18], (ClickableItemBinding) bindings[21], (ClickableItemBinding) bindings[19],
        (LinearLayout) bindings[4], (DrawerLayout) bindings[0], (AppBarPagerBinding) bindings[6], (CheckableIconBinding) bindings[24], (View) bindings[5],
        (NavigationView) bindings[25], (View) bindings[26], (ClickableItemBinding) bindings[10], (CheckableIconBinding) bindings[7], (ClickableItemBinding) bindings[9], (ClickableItemBinding) bindings[8],
        (LinearLayout) bindings[2], (CheckableIconBinding) bindings[23], (CheckableIconBinding) bindings[22],
        (View) bindings[28]);
    // setContainedBinding marks this binding as the child's container; these calls use field
    // order, while the pending, invalidate and execute passes use their own fixed order.
    setContainedBinding(this.assetsItem);
    setContainedBinding(this.contactsItem);
    setContainedBinding(this.exportItem);
    setContainedBinding(this.businessHeader);
    setContainedBinding(this.journalItem);
    setContainedBinding(this.overviewItem);
    setContainedBinding(this.searchItem);
    // Clearing the tag removes the marker that mapBindings read from this plain view.
    this.businessItems.setTag(null);
    setContainedBinding(this.childrenItem);
    setContainedBinding(this.coreDataHeader);
    setContainedBinding(this.partnerItem);
    setContainedBinding(this.personalInfoItem);
    this.coreDataItems.setTag(null);
    this.drawerLayout.setTag(null);
    setContainedBinding(this.content);
    setContainedBinding(this.impressumHeader);
    // The menu list is held only by this class, so it is assigned here after the superclass
    // constructor returns.
    this.menuList = (LinearLayout) bindings[1];
    this.menuList.setTag(null);
    setContainedBinding(this.privateExportItem);
    setContainedBinding(this.privateHeader);
    setContainedBinding(this.privateJournalItem);
    setContainedBinding(this.forecastItem);
    this.privateItems.setTag(null);
    setContainedBinding(this.settingsHeader);
    setContainedBinding(this.taxFilingHeader);
    setRootTag(root);
    // Sets the full-refresh bit and invalidates every child, so the first pass rebinds the whole
    // drawer.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // After its own flags, each child is asked in turn, and the first child with pending work ends
    // the check with true.
    if (this.content.hasPendingBindings()) {
      return true;
    }
    if (this.privateHeader.hasPendingBindings()) {
      return true;
    }
    if (this.forecastItem.hasPendingBindings()) {
      return true;
    }
    if (this.privateJournalItem.hasPendingBindings()) {
      return true;
    }
    if (this.privateExportItem.hasPendingBindings()) {
      return true;
    }
    if (this.businessHeader.hasPendingBindings()) {
      return true;
    }
    if (this.overviewItem.hasPendingBindings()) {
      return true;
    }
    if (this.assetsItem.hasPendingBindings()) {
      return true;
    }
    if (this.searchItem.hasPendingBindings()) {
      return true;
    }
    if (this.journalItem.hasPendingBindings()) {
      return true;
    }
    if (this.exportItem.hasPendingBindings()) {
      return true;
    }
    if (this.contactsItem.hasPendingBindings()) {
      return true;
    }
    if (this.coreDataHeader.hasPendingBindings()) {
      return true;
    }
    if (this.personalInfoItem.hasPendingBindings()) {
      return true;
    }
    if (this.childrenItem.hasPendingBindings()) {
      return true;
    }
    if (this.partnerItem.hasPendingBindings()) {
      return true;
    }
    if (this.taxFilingHeader.hasPendingBindings()) {
      return true;
    }
    if (this.settingsHeader.hasPendingBindings()) {
      return true;
    }
    if (this.impressumHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 1048576 is 1 << 20, the full-refresh bit, which sits above the 19 child bits (0–18) and
      // the setExpanded bit (19); plain assignment replaces any bits set earlier.
      this.dirtyFlags = 1048576L;
    }
    // Children are invalidated before requestRebind, so each one has pending work when the
    // scheduled pass calls executeBindingsOn on it.
    this.content.invalidateAll();
    this.privateHeader.invalidateAll();
    this.forecastItem.invalidateAll();
    this.privateJournalItem.invalidateAll();
    this.privateExportItem.invalidateAll();
    this.businessHeader.invalidateAll();
    this.overviewItem.invalidateAll();
    this.assetsItem.invalidateAll();
    this.searchItem.invalidateAll();
    this.journalItem.invalidateAll();
    this.exportItem.invalidateAll();
    this.contactsItem.invalidateAll();
    this.coreDataHeader.invalidateAll();
    this.personalInfoItem.invalidateAll();
    this.childrenItem.invalidateAll();
    this.partnerItem.invalidateAll();
    this.taxFilingHeader.invalidateAll();
    this.settingsHeader.invalidateAll();
    this.impressumHeader.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // Local field n maps to dirty bit 1 << n through its handler, e.g. case 5 sets 32 and case 18
    // sets 262144; each cast matches the binding type passed for that child in the constructor.
    switch (localFieldId) {
      case 0:
        return onChangeField0((ClickableItemBinding) object, fieldId);
      case 1:
        return onChangeField1((ClickableItemBinding) object, fieldId);
      case 2:
        return onChangeField2((CheckableIconBinding) object, fieldId);
      case 3:
        return onChangeField3((ClickableItemBinding) object, fieldId);
      case 4:
        return onChangeField4((ClickableItemBinding) object, fieldId);
      case 5:
        return onChangeField5((ClickableItemBinding) object, fieldId);
      case 6:
        return onChangeField6((ClickableItemBinding) object, fieldId);
      case 7:
        return onChangeField7((ClickableItemBinding) object, fieldId);
      case 8:
        return onChangeField8((CheckableIconBinding) object, fieldId);
      case 9:
        return onChangeField9((ClickableItemBinding) object, fieldId);
      case 10:
        return onChangeField10((CheckableIconBinding) object, fieldId);
      case 11:
        return onChangeField11((ClickableItemBinding) object, fieldId);
      case 12:
        return onChangeField12((ClickableItemBinding) object, fieldId);
      case 13:
        return onChangeField13((CheckableIconBinding) object, fieldId);
      case 14:
        return onChangeField14((CheckableIconBinding) object, fieldId);
      case 15:
        return onChangeField15((CheckableIconBinding) object, fieldId);
      case 16:
        return onChangeField16((ClickableItemBinding) object, fieldId);
      case 17:
        return onChangeField17((AppBarPagerBinding) object, fieldId);
      case 18:
        return onChangeField18((ClickableItemBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public void setExpanded(Boolean deductible) {
    // The value goes into the superclass field, then bit 19 (524288) is set so that
    // executeBindings recomputes the header visibility; requestRebind schedules that pass.
    this.deductible = deductible;
    synchronized (this) {
      this.dirtyFlags |= 524288L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    Boolean deductible;
    synchronized (this) {
      // Flags are copied and cleared under the lock, so a setExpanded call arriving mid-pass sets
      // a new bit and schedules another pass instead of being wiped.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    deductible = this.deductible;
    int secondMenuItemVisibility = 0;
    // 0x180000 covers bits 19 and 20, so the visibility is recomputed only after setExpanded or a
    // full refresh; notices from children alone skip it.
    if ((dirtyFlags & 0x180000L) != 0L) {
      // safeUnbox maps null to false; example: true gives 8 (View.GONE), while false or a value
      // never set gives 0 (View.VISIBLE).
      boolean deductibleBoolean = ViewDataBinding.safeUnbox(deductible);
      if ((dirtyFlags & 0x180000L) != 0L) {
        if (deductibleBoolean) {
          dirtyFlags = dirtyFlags | 0x400000L;
        } else {
          dirtyFlags = dirtyFlags | 0x200000L;
        }
      }
      // the second menu entry is hidden while deductible is set
      if (deductibleBoolean) {
        secondMenuItemVisibility = 8;
      } else {
        secondMenuItemVisibility = 0;
      }
    } else {
      secondMenuItemVisibility = 0;
    }
    if ((dirtyFlags & 0x180000L) != 0L) {
      // The value is applied to the root view of the included businessHeader binding, so the whole
      // row is shown or removed.
      this.businessHeader.getRoot().setVisibility(secondMenuItemVisibility);
    }
    // Each child runs its own bindings after this binding's work, in the same order that
    // invalidateAll uses.
    ViewDataBinding.executeBindingsOn(this.content);
    ViewDataBinding.executeBindingsOn(this.privateHeader);
    ViewDataBinding.executeBindingsOn(this.forecastItem);
    ViewDataBinding.executeBindingsOn(this.privateJournalItem);
    ViewDataBinding.executeBindingsOn(this.privateExportItem);
    ViewDataBinding.executeBindingsOn(this.businessHeader);
    ViewDataBinding.executeBindingsOn(this.overviewItem);
    ViewDataBinding.executeBindingsOn(this.assetsItem);
    ViewDataBinding.executeBindingsOn(this.searchItem);
    ViewDataBinding.executeBindingsOn(this.journalItem);
    ViewDataBinding.executeBindingsOn(this.exportItem);
    ViewDataBinding.executeBindingsOn(this.contactsItem);
    ViewDataBinding.executeBindingsOn(this.coreDataHeader);
    ViewDataBinding.executeBindingsOn(this.personalInfoItem);
    ViewDataBinding.executeBindingsOn(this.childrenItem);
    ViewDataBinding.executeBindingsOn(this.partnerItem);
    ViewDataBinding.executeBindingsOn(this.taxFilingHeader);
    ViewDataBinding.executeBindingsOn(this.settingsHeader);
    ViewDataBinding.executeBindingsOn(this.impressumHeader);
  }

  /**
   * Only the whole-object notice (field id 0) from the child sets bit 0 and returns true, and any
   * other id leaves the flags as they are; the 18 handlers below repeat this for bits 1 to 18.
   */
  private boolean onChangeField0(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField1(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField2(CheckableIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField3(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField4(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField5(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField6(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField7(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 128L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField8(CheckableIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 256L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField9(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 512L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField10(CheckableIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1024L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField11(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2048L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField12(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 4096L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField13(CheckableIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 8192L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField14(CheckableIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 16384L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField15(CheckableIconBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 32768L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeField16(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 65536L;
      }
      return true;
    }
    return false;
  }

  /**
   * The only handler typed for the home content include at slot 6, local field 17, bit 17
   * (131072).
   */
  private boolean onChangeField17(AppBarPagerBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 131072L;
      }
      return true;
    }
    return false;
  }

  /**
   * Highest child bit, 18 (262144); another observed field would need bit 19 or 20, which the
   * setExpanded and full-refresh bits already use.
   */
  private boolean onChangeField18(ClickableItemBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 262144L;
      }
      return true;
    }
    return false;
  }
}
