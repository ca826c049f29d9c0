/*
 * Declares the views of the user overview screen: a header, a personal-data card, a fiscal-year
 * list with its empty text and progress bar, a footer with an action button, and a set of included
 * toggle rows, each exposed as its own ToggleRowBinding. The constructor only stores the views.
 * The static bind methods attach an instance to an already inflated view of the
 * fragment_user_overview layout, and the concrete subclasses carry out the binding itself.
 */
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

public abstract class FragmentUserOverviewBinding extends ViewDataBinding {

  public final Button actionButton;

  public final LinearLayout occupationGroupLayout;

  public final LinearLayout accountCard;

  public final LinearLayout occupationDetails;

  public final LinearLayout footerLayout;

  public final RelativeLayout headerLayout;

  public final LinearLayout fiscalYearLayout;

  public final ProgressBar progress;

  public final RecyclerView fiscalYearList;

  /**
   * Each ToggleRowBinding field is a nested binding for one included row, so that row's views are
   * reached through it rather than through this class.
   */
  public final ToggleRowBinding otherIncome;

  public final ToggleRowBinding occupation;

  public final ToggleRowBinding occupationDescription;

  public final ToggleRowBinding children;

  public final ToggleRowBinding taxFreeAmount;

  public final ToggleRowBinding phone;

  public final ToggleRowBinding homeOffice;

  public final ToggleRowBinding soleEarner;

  public final ToggleRowBinding email;

  public final ToggleRowBinding disability;

  public final ToggleRowBinding reimbursement;

  public final ToggleRowBinding occupationGroup;

  public final ToggleRowBinding docket;

  public final ToggleRowBinding bankAccount;

  public final ToggleRowBinding partner;

  public final ToggleRowBinding singleParent;

  public final NestedScrollView scrollView;

  public final TextView cardPhone;

  public final TextView requestInfo;

  public final TextView cardTaxNumber;

  public final TextView headerTitle;

  public final TextView docketTimestamp;

  public final TextView cardName;

  public final TextView cardBank;

  public final TextView cardSocialSecurity;

  public final TextView emptyFiscalYearView;

  public final TextView cardEmail;

  public final TextView cardBirthday;

  /**
   * The parameters are positional and mostly generic, and the assignments below decide where each
   * lands. For example, rowOne becomes soleEarner, titleOne becomes cardBank and labelTwo becomes
   * headerTitle, so reordering arguments silently swaps rows.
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
    // Field and parameter names diverge here: bottomLayout is stored as the occupation group
    // layout, buttonsLayout as the account card and contentLayout as the occupation details.
    this.occupationGroupLayout = bottomLayout;
    this.accountCard = buttonsLayout;
    this.occupationDetails = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.fiscalYearLayout = listLayout;
    this.progress = progressBar;
    this.fiscalYearList = recycler;
    this.otherIncome = rowEight;
    this.occupation = rowEleven;
    this.occupationDescription = rowFifteen;
    this.children = rowFive;
    this.taxFreeAmount = rowFour;
    this.phone = rowFourteen;
    this.homeOffice = rowNine;
    this.soleEarner = rowOne;
    this.email = rowSeven;
    this.disability = rowSix;
    this.reimbursement = rowSixteen;
    this.occupationGroup = rowTen;
    this.docket = rowThirteen;
    this.bankAccount = rowThree;
    this.partner = rowTwelve;
    this.singleParent = rowTwo;
    this.scrollView = scrollView;
    this.cardPhone = labelFour;
    this.requestInfo = labelOne;
    this.cardTaxNumber = labelThree;
    this.headerTitle = labelTwo;
    this.docketTimestamp = titleFive;
    this.cardName = titleFour;
    this.cardBank = titleOne;
    this.cardSocialSecurity = titleSeven;
    this.emptyFiscalYearView = titleSix;
    this.cardEmail = titleThree;
    this.cardBirthday = titleTwo;
  }

  /**
   * Uses the default DataBindingComponent that DataBindingUtil holds for the process.
   */
  public static FragmentUserOverviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserOverviewBinding bind(View view, Object component) {
    // The layout id tells the data binding library which binding to build; the cast assumes the
    // view was inflated from fragment_user_overview.
    return ((FragmentUserOverviewBinding)ViewDataBinding.bind(component, view, R.layout.fragment_user_overview));
  }
}
