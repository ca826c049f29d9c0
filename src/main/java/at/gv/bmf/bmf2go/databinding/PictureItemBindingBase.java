/*
 * Holds the views of a picture item card, namely a badge, badge text, thumbnail, preview image,
 * subtitle and a popup card. It also holds two bound variables, a HomeViewModel and the home
 * screen's action listener, which subclasses bind through the two abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.home.HomeFragment;
import at.gv.bmf.bmf2go.ui.home.HomeViewModel;

public abstract class PictureItemBindingBase extends ViewDataBinding {

  public final ImageView badge;

  public final CardView popupCard;

  protected HomeFragment.HomeActionListener mPictureActions;

  protected HomeViewModel mViewModel;

  public final ImageView previewImage;

  public final TextView subtitle;

  public final ImageView thumbnail;

  public final TextView badgeText;

  /**
   * The icon parameter is stored as previewImage and title as badgeText.
   */
  protected PictureItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badge, TextView title, ImageView thumbnail, CardView popupCard, TextView subtitle,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badge = badge;
    this.popupCard = popupCard;
    this.previewImage = icon;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.badgeText = title;
  }

  public abstract void setBusinessActions(HomeFragment.HomeActionListener pictureActions);

  public abstract void setHomeViewModel(HomeViewModel viewModel);
}
