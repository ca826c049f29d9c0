/*
 * Binds a partner overview layout built from a main linear layout. It holds six included
 * toggle-row layouts and six views found by id, among them a recycler view, a scroll view and two
 * text views. Each included ToggleRowBinding is registered as a contained binding, and
 * invalidation, pending checks and execution are passed on to all six. When the child at local
 * field id n reports field id 0, dirty bit 2^n is set, so ids 0 to 5 use bits 1 to 32; a full
 * invalidation uses 128.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerViewModel;

public class ListItemUserEditOverviewBinding extends FragmentPartnerOverviewBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bits 1, 2, 4, 8, 16 and 32 track the six included rows, and 128 marks a full invalidation; the
   * starting value of -1 is replaced by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final FrameLayout frameContainer;
  @NonNull
  private final LinearLayout mainLayout;

  public ListItemUserEditOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: 0 is the root frame, 1 the main layout, 2 to 7 the six included rows, and 8
    // to 13 the views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ListItemUserEditOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields are tracked, one per row. The rows are passed from slots 5, 2, 3, 6, 7 and
    // 4, and the id-mapped views from slots 10, 11, 9, 13, 8 and 12, in the base class's parameter
    // order.
    super(bindingComponent, root, 6, (ToggleRowBinding) bindings[5], (ToggleRowBinding) bindings[2], (LinearLayout) bindings[10], (RecyclerView) bindings[11], (ToggleRowBinding) bindings[3], (RelativeLayout) bindings[9], (ToggleRowBinding) bindings[6], (TextView) bindings[13], (TextView) bindings[8], (ToggleRowBinding) bindings[7], (NestedScrollView) bindings[12], (ToggleRowBinding) bindings[4]);
    this.setContainedBinding(this.headerView);
    this.setContainedBinding(this.summaryView);
    this.setContainedBinding(this.footerView);
    this.setContainedBinding(this.actionView);
    this.frameContainer = (FrameLayout) bindings[0];
    this.frameContainer.setTag(null);
    this.mainLayout = (LinearLayout) bindings[1];
    this.mainLayout.setTag(null);
    // These two calls complete the registration of all six rows, so rebind requests from any row
    // go through this binding.
    this.setContainedBinding(this.badgeView);
    this.setContainedBinding(this.bottomView);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // Reached only when the local flags are zero; the first row with pending work returns true,
    // and the badge row's answer is the final result.
    if (this.summaryView.hasPendingBindings()) {
      return true;
    } else if (this.footerView.hasPendingBindings()) {
      return true;
    } else if (this.bottomView.hasPendingBindings()) {
      return true;
    } else if (this.headerView.hasPendingBindings()) {
      return true;
    } else if (this.actionView.hasPendingBindings()) {
      return true;
    } else {
      return this.badgeView.hasPendingBindings();
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any row bits are replaced by 128 alone; hasPendingBindings only cares that the value is
      // nonzero.
      this.mDirtyFlags = 128L;
    }

    // All six rows are invalidated before the rebind request, so the next pass finds each one
    // dirty.
    this.summaryView.invalidateAll();
    this.footerView.invalidateAll();
    this.bottomView.invalidateAll();
    this.headerView.invalidateAll();
    this.actionView.invalidateAll();
    this.badgeView.invalidateAll();
    this.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 to 5 map to the six rows in turn; an unknown id reports no change.
    switch (localFieldId) {
    case 0:
      return this.onChangeItemOne((ToggleRowBinding) object, fieldId);
    case 1:
      return this.onChangeItemTwo((ToggleRowBinding) object, fieldId);
    case 2:
      return this.onChangeItemThree((ToggleRowBinding) object, fieldId);
    case 3:
      return this.onChangeItemFour((ToggleRowBinding) object, fieldId);
    case 4:
      return this.onChangeItemFive((ToggleRowBinding) object, fieldId);
    case 5:
      return this.onChangeItemSix((ToggleRowBinding) object, fieldId);
    default:
      return false;
    }
  }

  /**
   * Worked case: onFieldChange(2, row, 0) arrives here and sets bit 4, while any fieldId other
   * than 0 returns false and leaves the flags unchanged.
   */
  private boolean onChangeItemThree(ToggleRowBinding ItemThree, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeItemOne(ToggleRowBinding ItemOne, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }

      return true;
    } else {
      return false;
    }
  }

  /**
   * Local field 5 maps to bit 32, the highest row bit.
   */
  private boolean onChangeItemSix(ToggleRowBinding ItemSix, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 32L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeItemFive(ToggleRowBinding ItemFive, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 16L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeItemTwo(ToggleRowBinding ItemTwo, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeItemFour(ToggleRowBinding ItemFour, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public void setViewModel(PartnerViewModel viewModel) {
    // Only stored: no flag is set and no rebind is requested, and executeBindings reads no view
    // model.
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are reset without being checked, so each pass runs every row's pending bindings
      // in this fixed order.
      this.mDirtyFlags = 0L;
    }

    executeBindingsOn(this.summaryView);
    executeBindingsOn(this.footerView);
    executeBindingsOn(this.bottomView);
    executeBindingsOn(this.headerView);
    executeBindingsOn(this.actionView);
    executeBindingsOn(this.badgeView);
  }

  static {
    sIncludes = new IncludedLayouts(14);
    // The six includes sit inside the main layout at slot 1 and fill slots 2 to 7, each using the
    // list_item_user_edit_overview layout.
    sIncludes.setIncludes(1, new String[]{"list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview", "list_item_user_edit_overview"}, new int[]{2, 3, 4, 5, 6, 7}, new int[]{R.layout.list_item_user_edit_overview, R.layout.list_item_user_edit_overview, R.layout.list_item_user_edit_overview, R.layout.list_item_user_edit_overview, R.layout.list_item_user_edit_overview, R.layout.list_item_user_edit_overview});
    sViewsWithIds = new SparseIntArray();
    // The id-mapped views take slots 8 to 13, after the includes.
    sViewsWithIds.put(R.id.noData, 8);
    sViewsWithIds.put(R.id.mainView, 9);
    sViewsWithIds.put(R.id.fiscalYearLayout, 10);
    sViewsWithIds.put(R.id.fiscalYearView, 11);
    sViewsWithIds.put(R.id.scrollView, 12);
    sViewsWithIds.put(R.id.newPartner, 13);
  }
}
