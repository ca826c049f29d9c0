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

/**
 * Binding for fragment_asset_overview. It exposes every view field as public and leaves only
 * setViewModel abstract.
 */
public abstract class AssetOverviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final TextView textView;
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextView textView3;
  @NonNull
  public final TextView textView4;
  @NonNull
  public final TextView textView5;
  @NonNull
  public final TextView textView6;
  @NonNull
  public final TextView textView7;
  @NonNull
  public final TextView textView8;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView textView9;
  @NonNull
  public final TextView textView10;
  @NonNull
  public final TextView textView11;
  @NonNull
  public final TextView textView12;
  @NonNull
  public final TextView textView13;
  @NonNull
  public final TextView textView14;
  @NonNull
  public final TextView textView15;
  @NonNull
  public final TextView textView16;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final TextView textView17;
  @NonNull
  public final TextView textView18;
  @NonNull
  public final LinearLayout linearLayout2;
  @NonNull
  public final ImageView imageView3;
  @NonNull
  public final TextView textView19;
  @NonNull
  public final LinearLayout linearLayout3;
  @NonNull
  public final ImageView imageView4;
  @NonNull
  public final TextView textView20;
  @NonNull
  public final Button button;
  @NonNull
  public final TextView textView21;
  @NonNull
  public final RelativeLayout relativeLayout;
  @NonNull
  public final TextView textView22;
  @NonNull
  public final LinearLayout linearLayout4;
  @NonNull
  public final LinearLayout linearLayout5;
  @NonNull
  public final ImageView imageView5;
  @NonNull
  public final TextView textView23;
  @NonNull
  public final LinearLayout linearLayout6;
  @NonNull
  public final ImageView imageView6;
  @NonNull
  public final LinearLayout linearLayout7;
  @NonNull
  public final TextView textView24;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final LinearLayout linearLayout8;
  @NonNull
  public final ImageView imageView7;
  @NonNull
  public final TextView textView25;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final TextView textView26;
  @NonNull
  public final TextView textView27;
  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Holds the view model for subclasses; nothing in this class assigns it.
   */
  protected AssetViewModel viewModel;

  /**
   * Most parameters share a type, so swapping two TextViews or LinearLayouts still compiles but
   * wires the wrong views. Callers must keep this exact order.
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
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.imageView = imageView;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.imageView2 = imageView2;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.linearLayout2 = linearLayout2;
    this.imageView3 = imageView3;
    this.textView19 = textView19;
    this.linearLayout3 = linearLayout3;
    this.imageView4 = imageView4;
    this.textView20 = textView20;
    this.button = button;
    this.textView21 = textView21;
    this.relativeLayout = relativeLayout;
    this.textView22 = textView22;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.imageView5 = imageView5;
    this.textView23 = textView23;
    this.linearLayout6 = linearLayout6;
    this.imageView6 = imageView6;
    this.linearLayout7 = linearLayout7;
    this.textView24 = textView24;
    this.scrollView = scrollView;
    this.linearLayout8 = linearLayout8;
    this.imageView7 = imageView7;
    this.textView25 = textView25;
    this.cardView = cardView;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.relativeLayout2 = relativeLayout2;
  }

  public abstract void setViewModel(@Nullable AssetViewModel viewModel);

  /**
   * Binds to a view that is already inflated instead of inflating a new one. The view must come
   * from fragment_asset_overview.
   */
  public static AssetOverviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AssetOverviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for this layout id is an AssetOverviewBinding.
    return (AssetOverviewBinding)bind(component, view, R.layout.fragment_asset_overview);
  }
}
