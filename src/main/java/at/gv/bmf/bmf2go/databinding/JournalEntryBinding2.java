/*
 * Exposes twenty views of one journal entry row and five bindable inputs. The inputs are a
 * JournalEntity, an OnJournalEntryClickListener and three boxed Integer ids for type, category and
 * colour. The views are fixed at construction. The inputs start as null and are filled only
 * through the five abstract setters, which each concrete subclass must implement.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.JournalEntity;
import at.gv.bmf.bmf2go.ui.journal.OnJournalEntryClickListener;

public abstract class JournalEntryBinding2 extends ViewDataBinding {
  /**
   * Like the category and colour ids, it is boxed so it can hold null, and the constructor leaves
   * it unset.
   */
  @Bindable
  protected Integer mTypeId;

  @Bindable
  protected JournalEntity mEntity;

  @Bindable
  protected OnJournalEntryClickListener mViewModel;

  @Bindable
  protected Integer mCategoryId;

  @Bindable
  protected Integer mColorId;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView payeeText;

  @NonNull
  public final ImageView receiptIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footerAmount;

  @NonNull
  public final ImageView footerIcon;

  protected JournalEntryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView iconLeft, ImageView iconRight,
      TextView dateText, TextView timeText, TextView amountText, TextView balanceText,
      LinearLayout detailsLayout, ImageView statusIcon, TextView noteText, TextView tagText,
      TextView categoryText, TextView accountText, TextView payeeText, ImageView receiptIcon,
      LinearLayout footerLayout, TextView footerText, TextView footerAmount, ImageView footerIcon) {
    // Same-typed parameters sit side by side: thirteen TextViews, five ImageViews and two
    // LinearLayouts. A swap between any two of the same type still compiles, so callers must match
    // this exact order.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.dateText = dateText;
    this.timeText = timeText;
    this.amountText = amountText;
    this.balanceText = balanceText;
    // The field container is filled from the parameter detailsLayout; a search for a container
    // parameter will find none.
    this.container = detailsLayout;
    this.statusIcon = statusIcon;
    this.noteText = noteText;
    this.tagText = tagText;
    this.categoryText = categoryText;
    this.accountText = accountText;
    this.payeeText = payeeText;
    this.receiptIcon = receiptIcon;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.footerAmount = footerAmount;
    this.footerIcon = footerIcon;
  }

  /**
   * Each of the five setters is abstract and accepts null.
   */
  public abstract void setTypeId(@Nullable Integer typeId);

  public abstract void setEntity(@Nullable JournalEntity entity);

  public abstract void setViewModel(@Nullable OnJournalEntryClickListener viewModel);

  public abstract void setCategoryId(@Nullable Integer categoryId);

  public abstract void setColorId(@Nullable Integer colorId);
}
