/*
 * Declares a journal detail layout with sixteen views and five variables: three Integers, a
 * JournalEntity and an OnJournalEntryClickListener. The class has no static inflate or bind
 * method, so callers get an instance by some other means and fill each variable through its
 * abstract setter. Subclasses pass the mapped views to the constructor in a fixed order.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

public abstract class JournalDetailBinding2 extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final TextView labelText;

  public final ImageView thirdIcon;

  public final TextView valueText;

  public final TextView firstDetail;

  public final TextView secondDetail;

  public final TextView thirdDetail;

  public final TextView fourthDetail;

  public final ImageView actionIcon;

  public final LinearLayout detailContainer;

  public final TextView amountText;

  public final TextView taxText;

  public final TextView totalText;

  public final TextView noteText;

  /**
   * Boxed Integer, so it can be null until setDisplayMode supplies a value.
   */
  protected Integer displayMode;

  /**
   * Set through setCategoryId; it can be null like the other Integer variables.
   */
  protected Integer categoryId;

  /**
   * Holds whatever setStatusCode passes, including null.
   */
  protected Integer statusCode;

  /**
   * The entry shown by this layout, provided through setJournalDetail.
   */
  protected JournalEntity journalDetail;

  /**
   * Despite its name, this field holds a click listener type; setDetailModel provides it.
   */
  protected OnJournalEntryClickListener detailModel;

  /**
   * All views arrive positionally, and several share a type (ten TextViews, four ImageViews), so
   * the order must match the subclass exactly.
   */
  protected JournalDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView firstIcon, ImageView secondIcon, TextView labelText,
      ImageView thirdIcon, TextView valueText, TextView firstDetail, TextView secondDetail,
      TextView thirdDetail, TextView fourthDetail, ImageView actionIcon,
      LinearLayout detailContainer, TextView amountText, TextView taxText, TextView totalText,
      TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.labelText = labelText;
    this.thirdIcon = thirdIcon;
    this.valueText = valueText;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdDetail = thirdDetail;
    this.fourthDetail = fourthDetail;
    this.actionIcon = actionIcon;
    this.detailContainer = detailContainer;
    this.amountText = amountText;
    this.taxText = taxText;
    this.totalText = totalText;
    this.noteText = noteText;
  }

  /**
   * The setters appear in a different order from the fields; each one targets its variable by
   * name, not by position.
   */
  public abstract void setDisplayMode(Integer displayMode);

  public abstract void setJournalDetail(JournalEntity journalDetail);

  public abstract void setDetailModel(OnJournalEntryClickListener detailModel);

  public abstract void setCategoryId(Integer categoryId);

  public abstract void setStatusCode(Integer statusCode);
}
