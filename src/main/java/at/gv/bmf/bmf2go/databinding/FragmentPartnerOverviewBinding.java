/*
 * Connects the fragment_partner_overview layout to a PartnerViewModel. The binding is obtained
 * with bind on a view that already exists; nothing here inflates the layout. setViewModel is the
 * entry point for the model, which is meant for the bindable viewModel field. The row bindings
 * give access to each row's inner views, while the toolbar, content layout, list and scroll view
 * are reached directly.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.coredata.partner.PartnerViewModel;

/**
 * Binding for R.layout.fragment_partner_overview. Six fields are nested ToggleRowBinding
 * instances, each with its own views. The rest are plain views, such as the RecyclerView list and
 * the NestedScrollView.
 */
public abstract class FragmentPartnerOverviewBinding extends ViewDataBinding {
  /**
   * Left unassigned by the constructor, so it stays null until setViewModel is called.
   */
  @Bindable
  protected PartnerViewModel viewModel;

  @NonNull
  public final ToggleRowBinding headerView;

  @NonNull
  public final ToggleRowBinding summaryView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ToggleRowBinding footerView;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ToggleRowBinding actionView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ToggleRowBinding badgeView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ToggleRowBinding bottomView;

  protected FragmentPartnerOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleRowBinding headerView, ToggleRowBinding summaryView,
      LinearLayout contentLayout, RecyclerView list, ToggleRowBinding footerView,
      RelativeLayout toolbarLayout, ToggleRowBinding actionView, TextView titleText,
      TextView subtitleText, ToggleRowBinding badgeView, NestedScrollView scrollView,
      ToggleRowBinding bottomView) {
    // Twelve references are stored in parameter order. Six parameters share the ToggleRowBinding
    // type and two share TextView, so a swap among them still compiles; callers must keep this
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.summaryView = summaryView;
    this.contentLayout = contentLayout;
    this.list = list;
    this.footerView = footerView;
    this.toolbarLayout = toolbarLayout;
    this.actionView = actionView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeView = badgeView;
    this.scrollView = scrollView;
    this.bottomView = bottomView;
  }

  /**
   * Abstract, so each concrete subclass must implement it; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable PartnerViewModel viewModel);

  public static FragmentPartnerOverviewBinding bind(@NonNull View view) {
    // Passes the default component from DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPartnerOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base result to this type; the view is expected to come from
    // fragment_partner_overview.
    return (FragmentPartnerOverviewBinding)bind(component, view, R.layout.fragment_partner_overview);
  }
}
