/*
 * Holds references to the views of fragment_child_bonus: a root LinearLayout, a NestedScrollView,
 * a LockedOverlay and three included rows exposed as RadioItemBinding3 bindings. No bindable
 * variable is declared, so content is set through the nested bindings or on the views directly.
 * From outside a subclass, inflate is the way to create one.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class ChildBonusBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A nested binding for an included row. Its own views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final RadioItemBinding3 bonusAmountCard;

  @NonNull
  public final RadioItemBinding3 bonusDetailCard;

  @NonNull
  public final LockedOverlay lockedOverlay;

  @NonNull
  public final RadioItemBinding3 bonusSummaryCard;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The three RadioItemBinding3 arguments share a type, so their order must match bonusAmountCard,
   * bonusDetailCard and bonusSummaryCard. Otherwise the cards are wired to the wrong fields
   * without a compile error.
   */
  protected ChildBonusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RadioItemBinding3 bonusAmountCard,
      RadioItemBinding3 bonusDetailCard, LockedOverlay lockedOverlay,
      RadioItemBinding3 bonusSummaryCard, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bonusAmountCard = bonusAmountCard;
    this.bonusDetailCard = bonusDetailCard;
    this.lockedOverlay = lockedOverlay;
    this.bonusSummaryCard = bonusSummaryCard;
    this.scrollView = scrollView;
  }

  /**
   * Uses DataBindingUtil's default component and delegates to the overload below.
   */
  @NonNull
  public static ChildBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_child_bonus with the given component, which may be null, via
   * ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ChildBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_child_bonus, root, attachToRoot, component);
  }
}
