/*
 * Holds references to the views of fragment_user_occupation_group_category: a RecyclerView, two
 * TextViews, a LockedOverlay, a CardView and an included row exposed as a SummaryRowBinding. It
 * also holds a bindable UserFormViewModel. inflate creates the layout through
 * ViewDataBinding.inflateInternal, and setViewModel is left abstract for a subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.user.UserFormViewModel;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class UserOccupationGroupCategoryBinding extends ViewDataBinding {
  /**
   * Shows items only once a caller gives it an adapter and a layout manager; this class sets
   * neither.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LockedOverlay lockedOverlay;

  @NonNull
  public final CardView card;

  /**
   * A nested binding for an included row. Its inner views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final SummaryRowBinding categoryView;

  @NonNull
  public final TextView footerText;

  /**
   * Set through setViewModel, which accepts null.
   */
  @Bindable
  protected UserFormViewModel viewModel;

  /**
   * emptyText and footerText are both TextView, so swapping their positions compiles but assigns
   * each to the other field.
   */
  protected UserOccupationGroupCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, TextView emptyText, LockedOverlay lockedOverlay,
      CardView card, SummaryRowBinding categoryView, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.emptyText = emptyText;
    this.lockedOverlay = lockedOverlay;
    this.card = card;
    this.categoryView = categoryView;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable UserFormViewModel viewModel);

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static UserOccupationGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component, possibly null, to inflateInternal together with
   * R.layout.fragment_user_occupation_group_category.
   */
  @Deprecated
  @NonNull
  public static UserOccupationGroupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_occupation_group_category, root, attachToRoot, component);
  }
}
