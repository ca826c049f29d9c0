package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;

/**
 * Binding base for the fragment_user_overview layout. Each field is a view from that layout, and
 * each ToggleRowBinding field is the binding of an included toggle row.
 */
public abstract class FragmentUserOverviewBinding extends ViewDataBinding {

  public final Button actionButton;

  public final LinearLayout bottomLayout;

  public final LinearLayout buttonsLayout;

  public final LinearLayout contentLayout;

  public final LinearLayout footerLayout;

  public final RelativeLayout headerLayout;

  public final LinearLayout listLayout;

  public final ProgressBar progressBar;

  public final RecyclerView recycler;

  public final ToggleRowBinding rowEight;

  public final ToggleRowBinding rowEleven;

  public final ToggleRowBinding rowFifteen;

  public final ToggleRowBinding rowFive;

  public final ToggleRowBinding rowFour;

  public final ToggleRowBinding rowFourteen;

  public final ToggleRowBinding rowNine;

  public final ToggleRowBinding rowOne;

  public final ToggleRowBinding rowSeven;

  public final ToggleRowBinding rowSix;

  public final ToggleRowBinding rowSixteen;

  public final ToggleRowBinding rowTen;

  public final ToggleRowBinding rowThirteen;

  public final ToggleRowBinding rowThree;

  public final ToggleRowBinding rowTwelve;

  public final ToggleRowBinding rowTwo;

  public final NestedScrollView scrollView;

  public final TextView labelFour;

  public final TextView labelOne;

  public final TextView labelThree;

  public final TextView labelTwo;

  public final TextView titleFive;

  public final TextView titleFour;

  public final TextView titleOne;

  public final TextView titleSeven;

  public final TextView titleSix;

  public final TextView titleThree;

  public final TextView titleTwo;

  /**
   * Callers pass views by position, and the parameter order differs from the field order. Swapping
   * two arguments of the same type, such as rowOne and rowTwo or titleOne and titleTwo, still
   * compiles but binds the wrong view.
   */
  protected FragmentUserOverviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleRowBinding rowOne, ToggleRowBinding rowTwo, TextView titleOne,
      ToggleRowBinding rowThree, TextView titleTwo, ToggleRowBinding rowFour,
      ToggleRowBinding rowFive, ToggleRowBinding rowSix, TextView titleThree,
      ToggleRowBinding rowSeven, LinearLayout listLayout, RecyclerView recycler,
      TextView titleFour, ToggleRowBinding rowEight, TextView titleFive,
      RelativeLayout headerLayout, TextView titleSix, ToggleRowBinding rowNine,
      LinearLayout bottomLayout, ToggleRowBinding rowTen, ToggleRowBinding rowEleven,
      ToggleRowBinding rowTwelve, LinearLayout buttonsLayout, ToggleRowBinding rowThirteen,
      ToggleRowBinding rowFourteen, ProgressBar progressBar, LinearLayout contentLayout,
      ToggleRowBinding rowFifteen, NestedScrollView scrollView, TextView titleSeven,
      Button actionButton, LinearLayout footerLayout, TextView labelOne, TextView labelTwo,
      ToggleRowBinding rowSixteen, TextView labelThree, TextView labelFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.listLayout = listLayout;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.rowEight = rowEight;
    this.rowEleven = rowEleven;
    this.rowFifteen = rowFifteen;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowFourteen = rowFourteen;
    this.rowNine = rowNine;
    this.rowOne = rowOne;
    this.rowSeven = rowSeven;
    this.rowSix = rowSix;
    this.rowSixteen = rowSixteen;
    this.rowTen = rowTen;
    this.rowThirteen = rowThirteen;
    this.rowThree = rowThree;
    this.rowTwelve = rowTwelve;
    this.rowTwo = rowTwo;
    this.scrollView = scrollView;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.titleFive = titleFive;
    this.titleFour = titleFour;
    this.titleOne = titleOne;
    this.titleSeven = titleSeven;
    this.titleSix = titleSix;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  /**
   * Uses the default binding component registered with DataBindingUtil, so the caller needs no
   * component of its own.
   */
  public static FragmentUserOverviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Prefer the single-argument overload. This one lets the caller pass an explicit binding
   * component.
   */
  @Deprecated
  public static FragmentUserOverviewBinding bind(View view, Object component) {
    // The view must be the root of an inflated fragment_user_overview layout. The layout id is
    // fixed here, and the result is cast to this class.
    return ((FragmentUserOverviewBinding)ViewDataBinding.bind(component, view, R.layout.fragment_user_overview));
  }
}
