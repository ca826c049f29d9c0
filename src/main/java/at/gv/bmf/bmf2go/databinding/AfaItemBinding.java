/*
 * Binds a list item that shows an AssetEntity's formatted amount and reflects a selected state,
 * and forwards taps on the item frame to an OnMonthClickListener. Each setter sets one dirty bit
 * (0x1 position, 0x2 listener, 0x4 entry, 0x8 id, 0x10 selected) and requests a rebind;
 * invalidateAll sets 0x20, which every mask in executeBindings includes. executeBindings
 * recomputes the amount text under mask 0x24, colors and styles under mask 0x30, and attaches the
 * frame callback under 0x20 alone. Position, listener and id drive no view; onItemClick reads them
 * only at tap time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

public class AfaItemBinding extends JournalItemBinding7 implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only slot 5 of the six-slot array is filled by id; slots 0 to 4 come from tagged views.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.afaText, 5);
  }

  private final View.OnClickListener mCallback;

  private long mDirtyFlags = -1L;

  public AfaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AfaItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The view from slot 5, found by id rather than by tag, is the one view whose tag is not
    // cleared below.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4],
         (android.widget.FrameLayout) bindings[0]);

    this.titleText.setTag(null);
    this.iconImage.setTag(null);
    this.amountText.setTag(null);
    this.noteText.setTag(null);
    this.itemFrame.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
    // Sets the full-rebind bit 0x20 so the first pass formats the amount, applies the unselected
    // or selected styling and attaches the frame callback.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setJournalEntry(at.gv.bmf.bmf2go.storage.db.entity.AssetEntity JournalEntry) {
    this.journalEntry = JournalEntry;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setItemId(Long itemId) {
    this.itemId = itemId;
    synchronized(this) {
      // Bits 0x1, 0x2 and 0x8 fall in no mask of executeBindings; setting them only keeps
      // hasPendingBindings true until the next pass clears them.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  @Override
  public void setJournalModel(at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener journalModel) {
    this.journalModel = journalModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // itemId
    java.lang.Long itemId = this.itemId;
    // model != null
    boolean modelJavaLangObjectNull = false;
    // model
    at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener model = this.journalModel;
    // itemPosition
    java.lang.Integer itemPosition = this.itemPosition;

    // Only a missing listener suppresses the call; a null position or id is passed on as null.
    modelJavaLangObjectNull = (model) != (null);
    if (modelJavaLangObjectNull) {
      model.onMonthClick(itemPosition, itemId);
    }
  }
  @Override
  public void setItemPosition(Integer itemPosition) {
    this.itemPosition = itemPosition;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }
  @Override
  public void setSelected(Boolean isSelected) {
    this.selected = isSelected;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags under the lock keeps any bit set by a concurrent setter for
      // the following pass.
      mDirtyFlags = 0;
    }
    // journalEntry.getValue()
    java.lang.String journalEntryGetValue = null;
    // journalEntry
    at.gv.bmf.bmf2go.storage.db.entity.AssetEntity journalEntry = this.journalEntry;
    // isSelected
    java.lang.Boolean isSelected = this.selected;
    // isSelected ? R.color.earWhite : R.color.earBlack (titleText)
    int isSelectedR_color_earWhiteR_color_earBlack = 0;
    // isSelected ? R.color.earWhite : R.color.earBlack (noteText)
    int isSelectedR_color_earWhiteR_color_earBlack1 = 0;
    // isSelected ? R.color.earBlue : R.color.earWhite
    int isSelectedR_color_earBlueR_color_earWhite = 0;
    // isSelected ? R.style.TextAppearance.AppTheme.ListItem.Bold.Inverse : R.style.TextAppearance.AppTheme.ListItem.Bold
    int isSelectedR_style_TextAppearance_AppTheme_ListItem_Bold_Inverse = 0;
    // isSelected ? R.color.earWhite : R.color.earBlack (iconImage)
    int isSelectedR_color_earWhiteR_color_earBlack2 = 0;
    // isSelected ? R.color.earWhite : R.color.earBlack (amountText)
    int isSelectedR_color_earWhiteR_color_earBlack3 = 0;
    // isSelected ? R.style.TextAppearance.AppTheme.ListItem.Inverse : R.style.TextAppearance.AppTheme.ListItem.Dark.Small
    int isSelectedR_style_TextAppearance_AppTheme_ListItem_InverseR = 0;

    // Mask 0x24 means a new entry or a full rebind; with a null entry the string stays null and
    // amountText is cleared.
    if ((dirtyFlags & 0x24L) != 0) {
        if (journalEntry != null) {
          // read journalEntry.getValue()
          journalEntryGetValue = at.gv.bmf.bmf2go.tools.utils.money.AmountFormatter.formatAmount(journalEntry.getAmount());
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {
        // read isSelected
        boolean isSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
      if((dirtyFlags & 0x30L) != 0) {
        if(isSelectedUnboxed) {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x800L;
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x8000L;
                dirtyFlags |= 0x20000L;
            dirtyFlags |= 0x80000L;
        }
        else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x4000L;
                dirtyFlags |= 0x10000L;
            dirtyFlags |= 0x40000L;
        }
      }

        // read isSelected ? R.color.earWhite : R.color.earBlack
        isSelectedR_color_earWhiteR_color_earBlack1 = ((isSelectedUnboxed) ? (getColorFromResource(this.noteText, at.gv.bmf.bmf2go.R.color.earWhite)) : (getColorFromResource(this.noteText, at.gv.bmf.bmf2go.R.color.earBlack)));
        // read isSelected ? R.color.earBlue : R.color.earWhite
        isSelectedR_color_earBlueR_color_earWhite = ((isSelectedUnboxed) ? (getColorFromResource(this.itemFrame, at.gv.bmf.bmf2go.R.color.earBlue)) : (getColorFromResource(this.itemFrame, at.gv.bmf.bmf2go.R.color.earWhite)));
        // read isSelected ? R.style.TextAppearance.AppTheme.ListItem.Bold.Inverse : R.style.TextAppearance.AppTheme.ListItem.Bold
        isSelectedR_style_TextAppearance_AppTheme_ListItem_Bold_Inverse = ((isSelectedUnboxed) ? (at.gv.bmf.bmf2go.R.style.TextAppearance_AppTheme_ListItem_Bold_Inverse) : (at.gv.bmf.bmf2go.R.style.TextAppearance_AppTheme_ListItem_Bold));
        // read isSelected ? R.color.earWhite : R.color.earBlack
        isSelectedR_color_earWhiteR_color_earBlack2 = ((isSelectedUnboxed) ? (getColorFromResource(this.iconImage, at.gv.bmf.bmf2go.R.color.earWhite)) : (getColorFromResource(this.iconImage, at.gv.bmf.bmf2go.R.color.earBlack)));
        // read isSelected ? R.color.earWhite : R.color.earBlack
        isSelectedR_color_earWhiteR_color_earBlack = ((isSelectedUnboxed) ? (getColorFromResource(this.titleText, at.gv.bmf.bmf2go.R.color.earWhite)) : (getColorFromResource(this.titleText, at.gv.bmf.bmf2go.R.color.earBlack)));
        // read isSelected ? R.style.TextAppearance.AppTheme.ListItem.Inverse : R.style.TextAppearance.AppTheme.ListItem.Dark.Small
        isSelectedR_style_TextAppearance_AppTheme_ListItem_InverseR = ((isSelectedUnboxed) ? (at.gv.bmf.bmf2go.R.style.TextAppearance_AppTheme_ListItem_Inverse) : (at.gv.bmf.bmf2go.R.style.TextAppearance_AppTheme_ListItem_Dark_Small));
        // read isSelected ? R.color.earWhite : R.color.earBlack
        isSelectedR_color_earWhiteR_color_earBlack3 = ((isSelectedUnboxed) ? (getColorFromResource(this.amountText, at.gv.bmf.bmf2go.R.color.earWhite)) : (getColorFromResource(this.amountText, at.gv.bmf.bmf2go.R.color.earBlack)));
    }

    // For example, selected true gives white title, amount and note text, a white icon tint, a
    // blue frame background through a ColorDrawable, the ListItem.Inverse style on the title and
    // Bold.Inverse on amount and note; false or null gives black text and tint on a white
    // background, Dark.Small on the title and Bold on amount and note.
    if ((dirtyFlags & 0x30L) != 0) {
        this.titleText.setTextColor(isSelectedR_color_earWhiteR_color_earBlack);
        this.titleText.setTextAppearance(isSelectedR_style_TextAppearance_AppTheme_ListItem_InverseR);
        this.amountText.setTextColor(isSelectedR_color_earWhiteR_color_earBlack3);
        this.amountText.setTextAppearance(isSelectedR_style_TextAppearance_AppTheme_ListItem_Bold_Inverse);
        this.noteText.setTextColor(isSelectedR_color_earWhiteR_color_earBlack1);
        this.noteText.setTextAppearance(isSelectedR_style_TextAppearance_AppTheme_ListItem_Bold_Inverse);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.itemFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(isSelectedR_color_earBlueR_color_earWhite));
        // image tint lists need API 21
        if (getBuildSdkInt() >= 21) {
            this.iconImage.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(isSelectedR_color_earWhiteR_color_earBlack2));
        }
    }
    // Runs after the styling block, so the amount text is written once its color and appearance
    // for this pass are set.
    if ((dirtyFlags & 0x24L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, journalEntryGetValue);
    }
    // Only the full-rebind bit attaches the callback, since mCallback is final and never changes
    // after construction.
    if ((dirtyFlags & 0x20L) != 0) {
        this.itemFrame.setOnClickListener(mCallback);
    }
  }

}
