/*
 * Holds references to 78 views of fragment_tax_return and one bindable TaxReturnViewModel. The
 * views are 47 TextViews, 12 LinearLayouts, 8 RelativeLayouts, 4 RecyclerViews, 2 Buttons, 2
 * ImageViews, a FrameLayout, a ProgressBar and a plain View. inflate builds the layout through
 * ViewDataBinding.inflateInternal, and setViewModel is left to a subclass. Beyond storing these
 * references the class holds no logic, and no view field is reassigned after the constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.tax.TaxReturnViewModel;

public abstract class TaxReturnBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button submitButton;

  /**
   * The only FrameLayout among the fields; every other container here is a LinearLayout or
   * RelativeLayout.
   */
  @NonNull
  public final FrameLayout loadingFrame;

  /**
   * One of four RecyclerViews (firstList, secondList, thirdList, sixList). Each shows items only
   * after a caller gives it an adapter and a layout manager, because this class sets neither.
   */
  @NonNull
  public final RecyclerView firstList;

  /**
   * One of two ImageView fields, the other being sixIcon.
   */
  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  /**
   * sectionOne and sectionTwo are declared before sectionOne's TextViews, so the field order does
   * not keep each container next to its texts. The constructor follows this same order, so a new
   * field must go in at the matching argument position.
   */
  @NonNull
  public final TextView sectionOneTitle;

  @NonNull
  public final TextView sectionOneValue;

  @NonNull
  public final TextView sectionOneNote;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final TextView summaryValue;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final TextView sectionThreeTitle;

  @NonNull
  public final TextView sectionThreeValue;

  @NonNull
  public final RelativeLayout sectionFourLayout;

  @NonNull
  public final TextView sectionFourTitle;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final TextView sectionFiveTitle;

  @NonNull
  public final TextView sectionFiveValue;

  @NonNull
  public final LinearLayout sectionSix;

  /**
   * The fourth RecyclerView. Like the others, it needs its own adapter and layout manager from the
   * caller.
   */
  @NonNull
  public final RecyclerView sixList;

  @NonNull
  public final ImageView sixIcon;

  @NonNull
  public final TextView sixTitle;

  @NonNull
  public final LinearLayout sevenLayout;

  @NonNull
  public final TextView sevenTitle;

  @NonNull
  public final TextView sevenValue;

  @NonNull
  public final LinearLayout eightLayout;

  @NonNull
  public final TextView eightTitle;

  @NonNull
  public final TextView eightValue;

  @NonNull
  public final RelativeLayout nineLayout;

  @NonNull
  public final TextView nineTitle;

  @NonNull
  public final TextView nineValue;

  @NonNull
  public final TextView nineNote;

  @NonNull
  public final TextView tenTitle;

  @NonNull
  public final TextView tenValue;

  @NonNull
  public final LinearLayout tenLayout;

  @NonNull
  public final TextView tenNote;

  @NonNull
  public final LinearLayout elevenLayout;

  @NonNull
  public final TextView elevenTitle;

  @NonNull
  public final TextView elevenValue;

  @NonNull
  public final TextView elevenNote;

  @NonNull
  public final TextView twelveTitle;

  @NonNull
  public final RelativeLayout twelveLayout;

  @NonNull
  public final TextView twelveValue;

  /**
   * The second Button besides submitButton. No click-listener variable is declared in this class,
   * so any handler is attached to the view directly.
   */
  @NonNull
  public final Button twelveButton;

  /**
   * thirteenLayout, fourteenLayout and fifteenLayout are RelativeLayouts with no matching text
   * fields here, so their children are not exposed as fields of this binding.
   */
  @NonNull
  public final RelativeLayout thirteenLayout;

  @NonNull
  public final RelativeLayout fourteenLayout;

  @NonNull
  public final RelativeLayout fifteenLayout;

  @NonNull
  public final LinearLayout sixteenLayout;

  @NonNull
  public final TextView sixteenTitle;

  @NonNull
  public final TextView sixteenValue;

  @NonNull
  public final TextView seventeenTitle;

  @NonNull
  public final TextView seventeenValue;

  @NonNull
  public final TextView eighteenTitle;

  @NonNull
  public final TextView eighteenValue;

  /**
   * The only ProgressBar field. Its visibility or progress is set on the view itself, since no
   * variable here drives it.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView nineteenTitle;

  @NonNull
  public final LinearLayout nineteenLayout;

  @NonNull
  public final TextView twentyTitle;

  @NonNull
  public final TextView twentyValue;

  /**
   * twentyOneTitle, twentySixTitle and twentySevenTitle have no matching value field, unlike
   * neighbours such as twentyTitle and twentyValue.
   */
  @NonNull
  public final TextView twentyOneTitle;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView twentyTwoTitle;

  @NonNull
  public final TextView twentyTwoValue;

  @NonNull
  public final TextView twentyThreeTitle;

  @NonNull
  public final TextView twentyThreeValue;

  @NonNull
  public final RelativeLayout twentyFourLayout;

  @NonNull
  public final TextView twentyFourTitle;

  @NonNull
  public final TextView twentyFourValue;

  @NonNull
  public final TextView twentyFiveTitle;

  @NonNull
  public final TextView twentyFiveValue;

  @NonNull
  public final TextView twentySixTitle;

  @NonNull
  public final TextView twentySevenTitle;

  /**
   * The only bindable variable declared here. It is set through setViewModel, which accepts null.
   */
  @Bindable
  protected TaxReturnViewModel viewModel;

  /**
   * Takes the binding component, root and local field count, then all 78 views in
   * field-declaration order. Many neighbouring arguments share a type, for example eightTitle then
   * eightValue, both TextView, so a reordered list still compiles but stores views in the wrong
   * fields.
   */
  protected TaxReturnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, LinearLayout headerLayout, Button submitButton, FrameLayout loadingFrame,
      RecyclerView firstList, ImageView logo, RecyclerView secondList, LinearLayout sectionOne,
      LinearLayout sectionTwo, TextView sectionOneTitle, TextView sectionOneValue,
      TextView sectionOneNote, RecyclerView thirdList, TextView summaryTitle,
      RelativeLayout summaryLayout, TextView summaryValue, LinearLayout sectionThree,
      TextView sectionThreeTitle, TextView sectionThreeValue, RelativeLayout sectionFourLayout,
      TextView sectionFourTitle, LinearLayout sectionFive, TextView sectionFiveTitle,
      TextView sectionFiveValue, LinearLayout sectionSix, RecyclerView sixList, ImageView sixIcon,
      TextView sixTitle, LinearLayout sevenLayout, TextView sevenTitle, TextView sevenValue,
      LinearLayout eightLayout, TextView eightTitle, TextView eightValue, RelativeLayout nineLayout,
      TextView nineTitle, TextView nineValue, TextView nineNote, TextView tenTitle,
      TextView tenValue, LinearLayout tenLayout, TextView tenNote, LinearLayout elevenLayout,
      TextView elevenTitle, TextView elevenValue, TextView elevenNote, TextView twelveTitle,
      RelativeLayout twelveLayout, TextView twelveValue, Button twelveButton,
      RelativeLayout thirteenLayout, RelativeLayout fourteenLayout, RelativeLayout fifteenLayout,
      LinearLayout sixteenLayout, TextView sixteenTitle, TextView sixteenValue,
      TextView seventeenTitle, TextView seventeenValue, TextView eighteenTitle,
      TextView eighteenValue, ProgressBar progress, TextView nineteenTitle,
      LinearLayout nineteenLayout, TextView twentyTitle, TextView twentyValue,
      TextView twentyOneTitle, View separator, TextView twentyTwoTitle, TextView twentyTwoValue,
      TextView twentyThreeTitle, TextView twentyThreeValue, RelativeLayout twentyFourLayout,
      TextView twentyFourTitle, TextView twentyFourValue, TextView twentyFiveTitle,
      TextView twentyFiveValue, TextView twentySixTitle, TextView twentySevenTitle) {
    // Java requires the base constructor to run first. The assignments after it only store
    // arguments and read no fields, so their relative order does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.headerLayout = headerLayout;
    this.submitButton = submitButton;
    this.loadingFrame = loadingFrame;
    this.firstList = firstList;
    this.logo = logo;
    this.secondList = secondList;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionOneTitle = sectionOneTitle;
    this.sectionOneValue = sectionOneValue;
    this.sectionOneNote = sectionOneNote;
    this.thirdList = thirdList;
    this.summaryTitle = summaryTitle;
    this.summaryLayout = summaryLayout;
    this.summaryValue = summaryValue;
    this.sectionThree = sectionThree;
    this.sectionThreeTitle = sectionThreeTitle;
    this.sectionThreeValue = sectionThreeValue;
    this.sectionFourLayout = sectionFourLayout;
    this.sectionFourTitle = sectionFourTitle;
    this.sectionFive = sectionFive;
    this.sectionFiveTitle = sectionFiveTitle;
    this.sectionFiveValue = sectionFiveValue;
    this.sectionSix = sectionSix;
    this.sixList = sixList;
    this.sixIcon = sixIcon;
    this.sixTitle = sixTitle;
    this.sevenLayout = sevenLayout;
    this.sevenTitle = sevenTitle;
    this.sevenValue = sevenValue;
    this.eightLayout = eightLayout;
    this.eightTitle = eightTitle;
    this.eightValue = eightValue;
    this.nineLayout = nineLayout;
    this.nineTitle = nineTitle;
    this.nineValue = nineValue;
    this.nineNote = nineNote;
    this.tenTitle = tenTitle;
    this.tenValue = tenValue;
    this.tenLayout = tenLayout;
    this.tenNote = tenNote;
    this.elevenLayout = elevenLayout;
    this.elevenTitle = elevenTitle;
    this.elevenValue = elevenValue;
    this.elevenNote = elevenNote;
    this.twelveTitle = twelveTitle;
    this.twelveLayout = twelveLayout;
    this.twelveValue = twelveValue;
    this.twelveButton = twelveButton;
    this.thirteenLayout = thirteenLayout;
    this.fourteenLayout = fourteenLayout;
    this.fifteenLayout = fifteenLayout;
    this.sixteenLayout = sixteenLayout;
    this.sixteenTitle = sixteenTitle;
    this.sixteenValue = sixteenValue;
    this.seventeenTitle = seventeenTitle;
    this.seventeenValue = seventeenValue;
    this.eighteenTitle = eighteenTitle;
    this.eighteenValue = eighteenValue;
    this.progress = progress;
    this.nineteenTitle = nineteenTitle;
    this.nineteenLayout = nineteenLayout;
    this.twentyTitle = twentyTitle;
    this.twentyValue = twentyValue;
    this.twentyOneTitle = twentyOneTitle;
    this.separator = separator;
    this.twentyTwoTitle = twentyTwoTitle;
    this.twentyTwoValue = twentyTwoValue;
    this.twentyThreeTitle = twentyThreeTitle;
    this.twentyThreeValue = twentyThreeValue;
    this.twentyFourLayout = twentyFourLayout;
    this.twentyFourTitle = twentyFourTitle;
    this.twentyFourValue = twentyFourValue;
    this.twentyFiveTitle = twentyFiveTitle;
    this.twentyFiveValue = twentyFiveValue;
    this.twentySixTitle = twentySixTitle;
    this.twentySevenTitle = twentySevenTitle;
  }

  /**
   * Abstract; a subclass implements it. Null is accepted.
   */
  public abstract void setViewModel(@Nullable TaxReturnViewModel viewModel);

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static TaxReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_tax_return via inflateInternal with the given component, which may
   * be null, and returns it typed as TaxReturnBinding.
   */
  @Deprecated
  @NonNull
  public static TaxReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tax_return, root, attachToRoot, component);
  }
}
