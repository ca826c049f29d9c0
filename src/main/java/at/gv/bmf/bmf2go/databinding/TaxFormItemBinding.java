/*
 * Concrete binding for a tax form list row that switches between an enabled and a disabled look
 * and reports clicks with the row's data. Most setters store their value in a parent field, raise
 * one dirty bit and request a rebind; executeBindings snapshots and clears the bits, restyles
 * title, value, background, padding and description visibility when the enabled state changed, and
 * rewrites only the texts whose bits are set. The row's single index listener has this binding as
 * handler, and onItemClick passes id, code, description and parent id to the entry update listener
 * if one is set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class TaxFormItemBinding extends ListItemTaxCategoryBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 to 5 hold views tagged because expressions bind to them, starting with the root
        // frame; slots 6 to 8 hold the views found only by id.
        sViewsWithIds.put(R.id.formType, 6);
        sViewsWithIds.put(R.id.codeView, 7);
        sViewsWithIds.put(R.id.noExpenses, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView valueView;
    @NonNull
    private final android.widget.FrameLayout frame;
    /**
     * One listener instance, created in the constructor with this binding as handler and id 1,
     * serves every click on the row.
     */
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public TaxFormItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TaxFormItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.title.setTag(null);
        this.actionRow.setTag(null);
        this.container.setTag(null);
        // The root frame, description text and value text are kept in this class because the
        // parent binding does not receive them; clearing their tags finishes the mapping.
        this.frame = (android.widget.FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.nameView = (android.widget.TextView) bindings[4];
        this.nameView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[5];
        this.valueView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 stands for the constant expressions; it alone attaches the click
                // listener and, paired with each variable bit, forces every refresh below.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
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
    public void setName(@Nullable java.lang.String Name) {
        this.code = Name;
        synchronized(this) {
            // This setter writes the code field under bit 0x8, which executeBindings uses to
            // refresh valueView.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCode(@Nullable java.lang.String Code) {
        this.name = Code;
        synchronized(this) {
            // This setter writes the name field under bit 0x10, which executeBindings uses to
            // refresh the title.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setId(@Nullable java.lang.Long Id) {
        this.id = Id;
        synchronized(this) {
            // Id (0x40), parent id (0x80) and the listener (0x20) have no branch in
            // executeBindings; setting them schedules a pass, and onItemClick reads them at click
            // time.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setParentId(@Nullable java.lang.Long ParentId) {
        this.parentId = ParentId;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setTaxCategoryViewModel(@Nullable at.gv.bmf.bmf2go.ui.tax.EntryUpdateListener TaxCategoryViewModel) {
        this.taxCategoryViewModel = TaxCategoryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Position is stored without a dirty bit, property notification or rebind request.
        this.position = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
                java.lang.String description = this.description;
                java.lang.String code = this.code;
                java.lang.String name = this.name;

        // Each mask pairs one variable bit with 0x100 so a full invalidation refreshes everything:
        // 0x101 enabled, 0x104 description, 0x108 code; the title uses 0x110 below.
        long dirtyFlagsEnabled = (dirtyFlags & 0x101L);
        long dirtyFlagsName7 = (dirtyFlags & 0x104L);
        long dirtyFlagsId9 = (dirtyFlags & 0x108L);
        int textViewColorDisabledViewGoneFloatDimenListItemPaddingDimenValue1TextAppearanceAppThemeSmall = 0;
        int androidColorTransparentRootValue0Color;
                int viewGoneViewVisible8;
                float containerGetResourcesGetDimensionDimenListItemPadding4DimenNullMargin3 = 0;

        if (dirtyFlagsEnabled != 0) {
                // safeUnbox turns a null Boolean into false, so an unset enabled value gets the
                // disabled look.
                boolean enabledBoxingBooleanFalseBooleanTrue2 = safeUnbox(enabled);
                if (dirtyFlagsEnabled != 0) {
                    if(enabledBoxingBooleanFalseBooleanTrue2) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }

                // Enabled true gives TextAppearance_AppTheme_Small, list_item_padding start
                // padding, a visible description (0 is View.VISIBLE) and an earLightestBlue row;
                // false or null gives TextAppearance_AppTheme_ListItem_Bold, null_margin,
                // View.GONE (8) and earWhite.
                if (enabledBoxingBooleanFalseBooleanTrue2) {
                    textViewColorDisabledViewGoneFloatDimenListItemPaddingDimenValue1TextAppearanceAppThemeSmall = R.style.TextAppearance_AppTheme_Small;
                } else {
                    textViewColorDisabledViewGoneFloatDimenListItemPaddingDimenValue1TextAppearanceAppThemeSmall = R.style.TextAppearance_AppTheme_ListItem_Bold;
                }

                if (enabledBoxingBooleanFalseBooleanTrue2) {
                    // The padding is read from the container's resources as a pixel value, as
                    // Resources.getDimension returns it.
                    containerGetResourcesGetDimensionDimenListItemPadding4DimenNullMargin3 = this.container.getResources().getDimension(R.dimen.list_item_padding);
                } else {
                    containerGetResourcesGetDimensionDimenListItemPadding4DimenNullMargin3 = this.container.getResources().getDimension(R.dimen.null_margin);
                }

                if (enabledBoxingBooleanFalseBooleanTrue2) {
                    viewGoneViewVisible8 = 0;
                } else {
                    viewGoneViewVisible8 = 8;
                }

                if (enabledBoxingBooleanFalseBooleanTrue2) {
                    androidColorTransparentRootValue0Color = getColorFromResource(this.actionRow, R.color.earLightestBlue);
                } else {
                    androidColorTransparentRootValue0Color = getColorFromResource(this.actionRow, R.color.earWhite);
                }
        } else {
                // These values only satisfy definite assignment; when 0x101 is clear, the block
                // below that would use them is skipped too.
                androidColorTransparentRootValue0Color = 0;
                viewGoneViewVisible8 = 0;
        }

        if ((dirtyFlags & 0x101L) != 0) {
                // The title and value text share one style id, and setTextAppearance with only a
                // resource id exists from API 23 on.
                this.title.setTextAppearance(textViewColorDisabledViewGoneFloatDimenListItemPaddingDimenValue1TextAppearanceAppThemeSmall);

                        // Converters wraps the resolved color int in a ColorDrawable before it
                        // becomes the row background.
                        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionRow, androidx.databinding.adapters.Converters.convertColorToDrawable(androidColorTransparentRootValue0Color));

                    androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.container, containerGetResourcesGetDimensionDimenListItemPadding4DimenNullMargin3);

                        this.nameView.setVisibility(viewGoneViewVisible8);
                this.valueView.setTextAppearance(textViewColorDisabledViewGoneFloatDimenListItemPaddingDimenValue1TextAppearanceAppThemeSmall);

        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Attached only on full invalidation, since the listener object never changes and
            // reads the row's values when clicked.
            this.actionRow.setOnClickListener(clickListener);
        }
        if (dirtyFlagsName7 != 0) {

            // Under 0x104 the description text goes to nameView, whose visibility the enabled
            // state controls.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, description);
        }
        if (dirtyFlagsId9 != 0) {

            // Under 0x108 the code field, written by setName, fills valueView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, code);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // Under 0x110 the name field, written by setCode, fills the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, name);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int __internalId, android.view.View view){
        // code
        java.lang.String code = this.code;
        // parentId
        java.lang.Long parentId = this.parentId;
        // taxCategoryViewModel
        at.gv.bmf.bmf2go.ui.tax.EntryUpdateListener taxCategoryViewModel = this.taxCategoryViewModel;
        // id
        java.lang.Long id = this.id;
        // description
        java.lang.String description = this.description;
        // taxCategoryViewModel != null
        boolean taxCategoryViewModelJavaLangObjectNull = false;



        // Values are read when the click happens, so they reflect the latest setters even before a
        // rebind; without a listener the click is ignored, and any passed value may be null.
        taxCategoryViewModelJavaLangObjectNull = (taxCategoryViewModel) != (null);
        if (taxCategoryViewModelJavaLangObjectNull) {




            taxCategoryViewModel.onEntryUpdated(id, code, description, parentId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
