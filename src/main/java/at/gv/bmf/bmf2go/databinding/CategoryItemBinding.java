/*
 * Drives a selectable category row. Each setter stores a value in a superclass field, sets a dirty
 * bit and requests a rebind; executeBindings later consumes those bits to restyle the row and show
 * the expense name. A click on the inner LinearLayout reaches onItemClick through the
 * IndexClickListener built in the constructor, which forwards the stored ids, position and expense
 * to categoryOption. The selected flag controls every color and text appearance.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.CategoryEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class CategoryItemBinding extends EntryRowBinding  implements IndexClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id table, all five views are found by their layout tags, and the constructor clears
     * those tags after lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mRootLayout;
    private final LinearLayout mItemLayout;

    /**
     * Attached to the item layout only when the full-invalidate bit 0x40 is processed, so the row
     * becomes clickable on the first rebind after construction.
     */
    private final View.OnClickListener mCallback;

    /**
     * Dirty bits: 0x1 setCategoryId, 0x2 setPosition, 0x4 expense, 0x8 categoryOption, 0x10
     * setTypeId, 0x20 selected, 0x40 everything.
     */
    private long mDirtyFlags = -1L;

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CategoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mItemLayout = (LinearLayout) bindings[1];
        this.mItemLayout.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x40 is set, but 0x40 is part of every mask in executeBindings (0x44, 0x60,
            // 0x40), so all view updates still run.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPosition(Integer Position) {
        // No view reads the value stored in typeId, so bit 0x2 only causes a rebind. The value
        // matters at click time, as the third argument to onItemSelected.
        this.typeId = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setExpense(CategoryEntity Expense) {
        this.expense = Expense;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setCategoryOption(ItemClickListener CategoryOption) {
        this.categoryOption = CategoryOption;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int itemIndex, View callbackArg_0) {
        // localize instance fields
        Integer localPosition = position;
        CategoryEntity localExpense = expense;
        Integer localTypeId = categoryId;
        ItemClickListener localCategoryOption = categoryOption;
        Integer localPosition2 = typeId;

        // Without a categoryOption the click is ignored. Otherwise onItemSelected receives, in
        // order, the field written by setCategoryId, the one written by setTypeId, the one written
        // by setPosition, and then the expense; any of them may be null.
        boolean categoryOptionJavaLangObjectNull = (localCategoryOption) != (null);
        if (categoryOptionJavaLangObjectNull) {
            localCategoryOption.onItemSelected(localPosition, localTypeId, localPosition2, localExpense);
        }
    }
    @Override
    public void setTypeId(Integer TypeId) {
        this.categoryId = TypeId;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setCategoryId(Integer CategoryId) {
        this.position = CategoryId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSelected(Boolean Selected) {
        // Selected is the only variable that restyles the row. A null Boolean unboxes to false in
        // executeBindings, so null is shown as unselected.
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // sets a fresh bit and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            // process dirty variables
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String categoryExpenseName = null;
        // read instance fields
        CategoryEntity expense1 = expense;
        Boolean localSelected = selected;

        // read expressions
        if ((dirtyFlags & 0x44L) != 0 && expense1 != null) {
            // read expense.name
            categoryExpenseName = expense1.getName();
        }
        // Styling runs only for bit 0x20 or 0x40. After setSelected alone, for example, dirtyFlags
        // is 0x20 and the subtitle text is left untouched.
        long selectedDirtyFlags = dirtyFlags & 0x60L;
        int colorTitleSelectedColorEarWhiteColorEarDark = 0;
        int colorColorsSelectedColorAccentColorEarWhite;
        int colorIconSelectedColorEarWhiteColorEarDark;
        int colorSubtitleSelectedColorEarWhiteColorEarBlack;
        int stylePair;
        int stylePair1;
        // When selected is true, the title and icon are earWhite, the subtitle is earWhite, the
        // background is colorAccent and both texts use the Inverse appearance. When it is false or
        // null, the title and icon are earDark, the subtitle is earBlack, the background is
        // earWhite, the title uses ListItem_Dark_Small and the subtitle uses ListItem.
        if (selectedDirtyFlags != 0) {
            // read @selected
            boolean safeUnboxSelected = ViewDataBinding.safeUnbox(localSelected);
            if (selectedDirtyFlags != 0) {
                if (safeUnboxSelected) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                }
            }

            // read @safeUnbox(selected) ? @R.color.earWhite : @R.color.earBlack
            colorSubtitleSelectedColorEarWhiteColorEarBlack = safeUnboxSelected ? ViewDataBinding.getColorFromResource(subtitleText, R.color.earWhite) : ViewDataBinding.getColorFromResource(subtitleText, R.color.earBlack);
            // read @safeUnbox(selected) ? @R.color.earWhite : @R.color.earDark
            colorTitleSelectedColorEarWhiteColorEarDark = safeUnboxSelected ? ViewDataBinding.getColorFromResource(titleText, R.color.earWhite) : ViewDataBinding.getColorFromResource(titleText, R.color.earDark);
            // read @safeUnbox(selected) ? @R.style.TextAppearance_AppTheme_ListItem_Inverse : @R.style.TextAppearance_AppTheme_ListItem
            stylePair = safeUnboxSelected ? R.style.TextAppearance_AppTheme_ListItem_Inverse : R.style.TextAppearance_AppTheme_ListItem;
            // read @safeUnbox(selected) ? @R.color.colorAccent : @R.color.earWhite
            colorColorsSelectedColorAccentColorEarWhite = safeUnboxSelected ? ViewDataBinding.getColorFromResource(mRootLayout, R.color.colorAccent) : ViewDataBinding.getColorFromResource(mRootLayout, R.color.earWhite);
            // read @safeUnbox(selected) ? @R.style.TextAppearance_AppTheme_ListItem_Inverse : @R.style.TextAppearance_AppTheme_ListItem_Dark_Small
            stylePair1 = safeUnboxSelected ? R.style.TextAppearance_AppTheme_ListItem_Inverse : R.style.TextAppearance_AppTheme_ListItem_Dark_Small;
            // read @safeUnbox(selected) ? @R.color.earWhite : @R.color.earDark
            colorIconSelectedColorEarWhiteColorEarDark = safeUnboxSelected ? ViewDataBinding.getColorFromResource(iconImage, R.color.earWhite) : ViewDataBinding.getColorFromResource(iconImage, R.color.earDark);
        } else {
            // These zeros are never applied, because this branch runs only when 0x60 is clear and
            // the view updates below run only when it is set.
            stylePair1 = 0;
            colorSubtitleSelectedColorEarWhiteColorEarBlack = 0;
            colorColorsSelectedColorAccentColorEarWhite = 0;
            stylePair = 0;
            colorIconSelectedColorEarWhiteColorEarDark = 0;
        }

        // visit the expressions
        if((dirtyFlags & 0x60L) != 0)  {
            this.titleText.setTextColor(colorTitleSelectedColorEarWhiteColorEarDark);
            // The color is set first, so if the chosen style defines a text color,
            // setTextAppearance replaces it.
            this.titleText.setTextAppearance(stylePair1);
            ViewBindingAdapter.setBackground(mRootLayout, Converters.convertColorToDrawable(colorColorsSelectedColorAccentColorEarWhite));
            this.subtitleText.setTextColor(colorSubtitleSelectedColorEarWhiteColorEarBlack);
            this.subtitleText.setTextAppearance(stylePair);
            // setImageTintList needs API 21, so on older builds the icon keeps its own colors.
            if(ViewDataBinding.getBuildSdkInt() >= 21) {
                this.iconImage.setImageTintList(Converters.convertColorToColorStateList(colorIconSelectedColorEarWhiteColorEarDark));
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.mItemLayout.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Runs when the expense changes or on a full rebind. A null expense leaves the name
            // null, and null is passed to the adapter.
            TextViewBindingAdapter.setText(this.subtitleText, categoryExpenseName);
        }
    }
}
