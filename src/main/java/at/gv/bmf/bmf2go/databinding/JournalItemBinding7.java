/*
 * Declares a journal list item layout with six views and five variables: an AssetEntity, an
 * OnMonthClickListener, an Integer position, a Long id and a Boolean selection flag. Each variable
 * is filled through its own abstract setter. There is no static inflate or bind method in this
 * class.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.AssetEntity;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

public abstract class JournalItemBinding7 extends ViewDataBinding {
  public final TextView dateText;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView amountText;

  public final TextView noteText;

  public final FrameLayout itemFrame;

  /**
   * The entry typed as AssetEntity even though the class belongs to the journal package.
   */
  protected AssetEntity journalEntry;

  /**
   * Holds the listener passed to setJournalModel.
   */
  protected OnMonthClickListener journalModel;

  /**
   * Boxed types: the position, the id and the selected flag can each be null before their setters
   * run.
   */
  protected Integer itemPosition;

  protected Long itemId;

  protected Boolean selected;

  /**
   * The four TextViews are told apart only by position, so the argument order must match the
   * subclass.
   */
  protected JournalItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView titleText, ImageView iconImage, TextView amountText,
      TextView noteText, FrameLayout itemFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.amountText = amountText;
    this.noteText = noteText;
    this.itemFrame = itemFrame;
  }

  public abstract void setJournalEntry(AssetEntity journalEntry);

  public abstract void setItemId(Long itemId);

  public abstract void setJournalModel(OnMonthClickListener journalModel);

  public abstract void setItemPosition(Integer itemPosition);

  public abstract void setSelected(Boolean selected);
}
