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
import at.gv.bmf.bmf2go.ui.search.SearchViewModel2;

/**
 * Binding for one search result row, fed by a JournalEntity, a SearchViewModel2 and a boxed result
 * id. It uses the same entity type as JournalEntryBinding2 but has its own, smaller set of
 * views.
 */
public abstract class SearchResultBinding2 extends ViewDataBinding {
  /**
   * This is a boxed Integer, so an unset result id is null, not 0.
   */
  @Bindable
  protected Integer mResultId;

  @Bindable
  protected JournalEntity mEntity;

  @Bindable
  protected SearchViewModel2 mViewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView payeeText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Here iconLeft and iconRight come before subtitleText, unlike JournalEntryBinding2. Callers
   * must follow this order, since a swap between arguments of the same type still compiles.
   */
  protected SearchResultBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView iconLeft, ImageView iconRight, TextView subtitleText,
      ImageView thumbnail, TextView dateText, TextView amountText, TextView categoryText,
      TextView accountText, TextView payeeText, ImageView statusIcon, LinearLayout footerLayout,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.dateText = dateText;
    this.amountText = amountText;
    this.categoryText = categoryText;
    this.accountText = accountText;
    this.payeeText = payeeText;
    this.statusIcon = statusIcon;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  /**
   * All three setters accept null.
   */
  public abstract void setEntity(@Nullable JournalEntity entity);

  public abstract void setViewModel(@Nullable SearchViewModel2 viewModel);

  public abstract void setResultId(@Nullable Integer resultId);
}
