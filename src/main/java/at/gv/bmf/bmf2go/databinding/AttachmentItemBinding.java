/*
 * Abstract binding for an attachment row: it holds three text views, three image views and the two
 * variables, inboxItem and attachment, that subclasses receive through the abstract setters.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.AttachmentEntity;
import at.gv.bmf.bmf2go.ui.inbox.InboxItemListener;

public abstract class AttachmentItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final ImageView thumbnail;

  public final TextView dateText;

  public final ImageView importedIcon;

  public final TextView countText;

  public final ImageView deleteButton;

  protected InboxItemListener inboxItem;

  protected AttachmentEntity attachment;

  /**
   * Parameters are matched by position, not by name: previewIcon is stored as importedIcon,
   * sizeText as countText and moreIcon as deleteButton.
   */
  protected AttachmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView thumbnail, TextView dateText, ImageView previewIcon,
      TextView sizeText, ImageView moreIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.thumbnail = thumbnail;
    this.dateText = dateText;
    this.importedIcon = previewIcon;
    this.countText = sizeText;
    this.deleteButton = moreIcon;
  }

  public abstract void setInboxItem(InboxItemListener inboxItem);

  public abstract void setAttachment(AttachmentEntity attachment);
}
