/*
 * Concrete binding for a selectable private-category row: a FrameLayout root, a clickable
 * LinearLayout row, a name text and an icon. Six setters each store a value in the parent's fields
 * and set one dirty bit. executeBindings reacts only to category, selected and the full-invalidate
 * bit. In response it writes the category name to textCount, a background color to the frame and
 * the row's click listener. The other values (position, color, icon and item) are read only when
 * the row is clicked, and onItemClick then passes them all to the ItemClickListener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.PrivateCategoryEntity;

public class PrivateCategoryItemBinding2 extends PrivateCategoryItemBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only slots 3 and 4 are found by id. Slots 0 to 2 (frame, row and textCount) are found by
        // mapBindings from their binding tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.descriptionView, 4);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout frame;
    @NonNull
    private final android.widget.LinearLayout row;
    private final android.view.View.OnClickListener rowClickListener;
    /**
     * Bit 0x1 marks setIconRes, 0x2 setPosition, 0x4 category, 0x8 colorRes, 0x10 item, 0x20
     * selected and 0x40 a full rebind.
     */
    private long dirtyFlags = -1;

    public PrivateCategoryItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PrivateCategoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 4 as the description view, slot 3 as the image and slot 2 as textCount,
        // following the parent constructor's argument order.
        super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[2]);
        this.frame = (android.widget.FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.row = (android.widget.LinearLayout) bindings[1];
        this.row.setTag(null);
        this.textCount.setTag(null);
        setRootTag(root);
        // listeners
        rowClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x40 outright. Every branch in executeBindings tests a mask that
                // contains 0x40, so a full pass redoes the text, the background and the listener.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Stores the value in iconRes, which onItemClick passes as its last Integer argument. No
        // view is updated, because executeBindings does not test bit 0x2.
        super.iconRes = Position;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable PrivateCategoryEntity Category) {
        super.category = Category;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ItemClickListener Item) {
        super.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackArg, android.view.View callbackView) {

        // currentPosition
        java.lang.Integer positionInt = super.position;
        // currentCategory
        PrivateCategoryEntity category = super.category;
        // currentColorInt
        java.lang.Integer colorInt = super.colorRes;
        // currentItem
        ItemClickListener item = super.item;
        // currentIconInt
        java.lang.Integer iconInt = super.iconRes;

        // Only the listener has to be set. Position, color, icon and category may still be null
        // and are passed as they stand at click time.
        if (item != null) {
            item.onItemSelected(positionInt, colorInt, iconInt, category);
        }
    }
    @Override
    public void setColorRes(@Nullable java.lang.Integer ColorRes) {
        super.colorRes = ColorRes;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setIconRes(@Nullable java.lang.Integer IconRes) {
        // Stores the value in position, which onItemClick passes as its first argument; bit 0x1
        // triggers no view update.
        super.position = IconRes;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        super.selected = Selected;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field currentCategory
        PrivateCategoryEntity category = super.category;
        // field currentSelected
        java.lang.Boolean selected = super.selected;
        java.lang.String stringInt = null;
        // safeUnbox turns a null selected into false, so a row with no selection set gets the
        // white background.
        boolean androidxDatabindingViewDataBindingSafeUnboxSelect = false;
        int frameJavaLangObject = 0;

        // Runs when the category changed (0x4) or on a full pass (0x40); a null category gives
        // null text.
        if ((dirtyFlags & 0x44L) != 0) {
            // read currentCategory::name

            stringInt = ((category) != null) ? category.getName() : null;
        }
        // Example: setSelected(true) sets 0x20. The next pass matches 0x60 and picks
        // earLightestBlue, and it skips the text branch because 0x20 & 0x44 is 0.
        if ((dirtyFlags & 0x60L) != 0) {
            // read ViewDataBinding.safeUnbox(currentSelected)
            androidxDatabindingViewDataBindingSafeUnboxSelect = ViewDataBinding.safeUnbox(selected);
                if((dirtyFlags & 0x60L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxSelect) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // selected rows get a light blue background, the others a white one
            frameJavaLangObject = androidxDatabindingViewDataBindingSafeUnboxSelect ? getColorFromResource(frame, R.color.earLightestBlue) : getColorFromResource(frame, R.color.earWhite);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The color int is turned into a drawable before it is set as the frame's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.frame, androidx.databinding.adapters.Converters.convertColorToDrawable(frameJavaLangObject));
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Set only on a full pass, since the listener object never changes after construction.
            this.row.setOnClickListener(rowClickListener);
        }
        // Uses the same 0x44 mask as the branch that reads the name, so stringInt is applied only
        // in a pass where it was just read.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, stringInt);
        }
    }
}
