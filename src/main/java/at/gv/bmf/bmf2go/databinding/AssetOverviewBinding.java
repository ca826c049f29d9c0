/*
 * Exposes the views of the asset overview screen as typed fields and attaches to an already
 * inflated fragment_asset_overview view through bind. These include value rows with icon, label
 * and value, a depreciation area with its button and date, a warning card and the enclosing scroll
 * view. Only the constructor decides which view object each field refers to. An AssetViewModel is
 * handed to a concrete subclass through setViewModel and kept in the protected viewModel field.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;

public abstract class AssetOverviewBinding extends ViewDataBinding {
  /**
   * The declaration order of these fields does not follow the constructor's parameter order. This
   * field, for example, is filled from the eighth LinearLayout argument, not the first.
   */
  @NonNull
  public final LinearLayout purchaseRow;
  @NonNull
  public final TextView startValue;
  @NonNull
  public final TextView amountValue;
  @NonNull
  public final TextView categoryValue;
  @NonNull
  public final TextView dateValue;
  @NonNull
  public final TextView nameValue;
  @NonNull
  public final TextView durationValue;
  @NonNull
  public final TextView depreciationYear;
  @NonNull
  public final TextView assetId;
  @NonNull
  public final ImageView nameIcon;
  @NonNull
  public final TextView nameLabel;
  @NonNull
  public final TextView privateValue;
  @NonNull
  public final TextView privateLabel;
  @NonNull
  public final TextView supplierValue;
  @NonNull
  public final TextView startValueLabel;
  @NonNull
  public final TextView endValueLabel;
  @NonNull
  public final TextView assetValue;
  @NonNull
  public final TextView endValue;
  @NonNull
  public final ImageView amountIcon;
  @NonNull
  public final TextView amountLabel;
  @NonNull
  public final TextView deprecationText;
  /**
   * Filled from the third LinearLayout argument, while usageRow, declared later, takes the second.
   */
  @NonNull
  public final LinearLayout statusRow;
  @NonNull
  public final ImageView categoryIcon;
  @NonNull
  public final TextView categoryLabel;
  /**
   * Receives linearLayout7, so the seventh LinearLayout argument, not a neighbour in the
   * declaration list, is this row.
   */
  @NonNull
  public final LinearLayout depreciationRow;
  @NonNull
  public final ImageView dateIcon;
  @NonNull
  public final TextView dateLabel;
  @NonNull
  public final Button deprecationButton;
  @NonNull
  public final TextView deprecationDate;
  @NonNull
  public final RelativeLayout deprecationContainer;
  @NonNull
  public final TextView yearDepreciation;
  @NonNull
  public final LinearLayout detailsRow;
  @NonNull
  public final LinearLayout usageRow;
  @NonNull
  public final ImageView durationIcon;
  @NonNull
  public final TextView durationLabel;
  /**
   * This field keeps the name of its constructor parameter.
   */
  @NonNull
  public final LinearLayout linearLayout6;
  @NonNull
  public final ImageView privateIcon;
  @NonNull
  public final LinearLayout privateRow;
  /**
   * Typed as a TextView (textView24); the only Button field on this screen is deprecationButton.
   */
  @NonNull
  public final TextView warningCloseButton;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final LinearLayout historyRow;
  @NonNull
  public final ImageView supplierIcon;
  @NonNull
  public final TextView supplierLabel;
  @NonNull
  public final CardView warningBanner;
  @NonNull
  public final TextView deprecationInfo;
  @NonNull
  public final TextView textView27;
  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Set by a concrete subclass's setViewModel; the view fields above are final and never change
   * after construction.
   */
  protected AssetViewModel viewModel;

  /**
   * Arguments are matched to fields purely by position. Because most of them share the type
   * TextView, reordering parameters or assignments changes which view a field points to without
   * any compile error.
   */
  protected AssetOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3,
      TextView textView4, TextView textView5, TextView textView6, TextView textView7,
      TextView textView8, ImageView imageView, TextView textView9, TextView textView10,
      TextView textView11, TextView textView12, TextView textView13, TextView textView14,
      TextView textView15, TextView textView16, ImageView imageView2, TextView textView17,
      TextView textView18, LinearLayout linearLayout2, ImageView imageView3, TextView textView19,
      LinearLayout linearLayout3, ImageView imageView4, TextView textView20, Button button,
      TextView textView21, RelativeLayout relativeLayout, TextView textView22,
      LinearLayout linearLayout4, LinearLayout linearLayout5, ImageView imageView5,
      TextView textView23, LinearLayout linearLayout6, ImageView imageView6,
      LinearLayout linearLayout7, TextView textView24, NestedScrollView scrollView,
      LinearLayout linearLayout8, ImageView imageView7, TextView textView25, CardView cardView,
      TextView textView26, TextView textView27, RelativeLayout relativeLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    // The first LinearLayout argument becomes privateRow, even though purchaseRow is declared
    // first.
    this.privateRow = linearLayout;
    this.startValue = textView;
    this.amountValue = textView2;
    this.categoryValue = textView3;
    this.dateValue = textView4;
    this.nameValue = textView5;
    this.durationValue = textView6;
    this.depreciationYear = textView7;
    this.assetId = textView8;
    this.nameIcon = imageView;
    this.nameLabel = textView9;
    this.privateValue = textView10;
    this.privateLabel = textView11;
    this.supplierValue = textView12;
    this.startValueLabel = textView13;
    this.endValueLabel = textView14;
    this.assetValue = textView15;
    this.endValue = textView16;
    this.amountIcon = imageView2;
    this.amountLabel = textView17;
    this.deprecationText = textView18;
    this.usageRow = linearLayout2;
    this.categoryIcon = imageView3;
    this.categoryLabel = textView19;
    this.statusRow = linearLayout3;
    this.dateIcon = imageView4;
    this.dateLabel = textView20;
    this.deprecationButton = button;
    this.deprecationDate = textView21;
    this.deprecationContainer = relativeLayout;
    this.yearDepreciation = textView22;
    this.detailsRow = linearLayout4;
    this.historyRow = linearLayout5;
    this.durationIcon = imageView5;
    this.durationLabel = textView23;
    this.linearLayout6 = linearLayout6;
    this.privateIcon = imageView6;
    this.depreciationRow = linearLayout7;
    this.warningCloseButton = textView24;
    this.scrollView = scrollView;
    this.purchaseRow = linearLayout8;
    this.supplierIcon = imageView7;
    this.supplierLabel = textView25;
    this.warningBanner = cardView;
    this.deprecationInfo = textView26;
    this.textView27 = textView27;
    this.relativeLayout2 = relativeLayout2;
  }

  public abstract void setViewModel(@Nullable AssetViewModel viewModel);

  public static AssetOverviewBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_asset_overview, using DataBindingUtil's
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id, then narrows the result to
    // AssetOverviewBinding with a cast.
    return (AssetOverviewBinding)bind(component, view, R.layout.fragment_asset_overview);
  }
}
