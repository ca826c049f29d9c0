/*
 * Declares the views of fragment_home_business and two variables: a HomeViewModel and a
 * HomeActionListener. Each variable is set through an abstract setter that the generated subclass
 * implements. The constructor takes views under parameter names that differ from most field names,
 * so the assignment order decides which view ends up in which field. The inflate methods inflate
 * the layout and return the binding, using the default component unless one is given.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.home.HomeFragment.HomeActionListener;
import at.gv.bmf.bmf2go.ui.home.HomeViewModel;

public abstract class FragmentHomeBusinessBinding extends ViewDataBinding {
  public final RelativeLayout headerLayout;

  public final FrameLayout leftFrame;

  public final FrameLayout rightFrame;

  public final TextView cashflowText;

  public final LinearLayout contentLayout;

  public final TextView subtitleText;

  public final RelativeLayout expenditureView;

  public final TextView purchaseTotalText;

  public final TextView yearText;

  public final TextView statusText;

  public final RelativeLayout incomeView;

  public final TextView saleTotalText;

  public final ImageView iconImage;

  /**
   * A nested binding for an included layout, not a plain view.
   */
  public final PictureItemBindingBase attachmentPreview;

  protected HomeViewModel mHomeViewModel;

  /**
   * Listener variable filled by setBusinessActions.
   */
  protected HomeActionListener mBusinessActions;

  /**
   * The parameters are positional, so reordering them would store views in the wrong fields.
   */
  protected FragmentHomeBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, FrameLayout leftFrame, FrameLayout rightFrame,
      TextView titleText, LinearLayout contentLayout, TextView subtitleText,
      RelativeLayout footerLayout, TextView amountText, TextView dateText, TextView statusText,
      RelativeLayout balanceLayout, TextView balanceText, ImageView iconImage,
      PictureItemBindingBase summaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    // The view passed as titleText is stored as cashflowText.
    this.cashflowText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    // footerLayout becomes expenditureView, and the next two lines store amountText as
    // purchaseTotalText and dateText as yearText.
    this.expenditureView = footerLayout;
    this.purchaseTotalText = amountText;
    this.yearText = dateText;
    this.statusText = statusText;
    // balanceLayout becomes incomeView and balanceText becomes saleTotalText.
    this.incomeView = balanceLayout;
    this.saleTotalText = balanceText;
    this.iconImage = iconImage;
    // summaryView is kept as attachmentPreview.
    this.attachmentPreview = summaryView;
  }

  public abstract void setHomeViewModel(HomeViewModel homeViewModel);

  public abstract void setBusinessActions(HomeActionListener businessActions);

  public static FragmentHomeBusinessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBusinessBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_home_business under root and casts the result; attachToRoot
    // controls whether it is added to root.
    return (FragmentHomeBusinessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_business, root, attachToRoot, component);
  }
}
