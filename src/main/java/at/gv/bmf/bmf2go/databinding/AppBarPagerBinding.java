/*
 * Holds references to an app bar, an action button, a ViewPager, a tab container and a toolbar,
 * plus two bindable variables: a Boolean and a HomeListener. Both setters are abstract, and no
 * inflate or bind method is declared here.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import at.gv.bmf.bmf2go.ui.home.HomeListener;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarPagerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A boxed Boolean, so it can be null. It is set through setBusinessSelected, whose name differs
   * from this field's.
   */
  @Bindable
  protected Boolean expanded;

  @Bindable
  protected HomeListener viewModel;

  /**
   * The pager argument is stored in viewPager and container is stored in tabs, so these parameter
   * names do not match the fields they fill.
   */
  protected AppBarPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageButton actionButton, ViewPager pager, LinearLayout container,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.viewPager = pager;
    this.tabs = container;
    this.toolbar = toolbar;
  }

  public abstract void setBusinessSelected(@Nullable Boolean expanded);

  public abstract void setListener(@Nullable HomeListener viewModel);
}
