/*
 * Binds one list row that shows a person's full name on a background colored by a selected flag,
 * and passes clicks on the row to an item click listener. Each setter stores its value, sets its
 * own dirty bit, notifies property listeners and schedules a rebind. executeBindings then updates
 * only the views whose bits are set: the label for the item, the background for selected, and the
 * click listener on a full invalidation. Clicks arrive through onItemClick, which reads the stored
 * model, item and index values at click time rather than the values from the last bind.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class PersonItemBinding extends IndexedItemBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image has an id but no expression. The root, the click layout and the label are
        // found by their binding tags, as slots 0–2.
        sViewsWithIds.put(R.id.imageView, 3);
    }

    @NonNull
    private final FrameLayout backgroundLayout;
    @NonNull
    private final LinearLayout clickLayout;
    /**
     * Created once in the constructor, with this binding as handler and source id 1, and attached
     * to the click layout during a full rebind.
     */
    @NonNull
    private final android.view.View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public PersonItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PersonItemBinding(
            androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[2]);
        backgroundLayout = (FrameLayout) bindings[0];
        backgroundLayout.setTag(null);
        clickLayout = (LinearLayout) bindings[1];
        clickLayout.setTag(null);
        label.setTag(null);
        setRootTag(root);
        // Built after setRootTag and before invalidateAll, so it already exists when the first
        // executeBindings attaches it.
        clickListener = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the bit above the six setter bits 0x1–0x20. It alone attaches the click
            // listener, and it also forces label and background updates through the 0x42 and 0x60
            // masks.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.endIndex = Index;
        synchronized (this) {
            // No view depends on bit 0x4; the index values are only read at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable at.gv.bmf.bmf2go.storage.db.entity.ChildEntity Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable at.gv.bmf.bmf2go.base.listener.ItemClickListener Model) {
        this.model = Model;
        synchronized (this) {
            // Bit 0x10 feeds no view either; the model is read only when a click arrives.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        java.lang.Integer Index1 = this.index;
        java.lang.Integer startIndex = this.startIndex;
        at.gv.bmf.bmf2go.base.listener.ItemClickListener Model1 = this.model;
        at.gv.bmf.bmf2go.storage.db.entity.ChildEntity Item1 = this.item;
        java.lang.Integer endIndex = this.endIndex;

        // read Model
        if ((Model1) != (null)) {
            // Nothing happens when no model is set. When a model is set, the item and the index
            // values passed to it may still be null.
            Model1.onItemSelected(Index1, startIndex, endIndex, Item1);
        }
    }

    @Override
    public void setStartIndex(@Nullable java.lang.Integer StartIndex) {
        this.startIndex = StartIndex;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setEndIndex(@Nullable java.lang.Integer EndIndex) {
        this.index = EndIndex;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.gv.bmf.bmf2go.storage.db.entity.PersonEntity item = this.item;
        java.lang.String itemFullName = null;
        int backgroundLayoutSelectedGetValueBackgroundLayoutGetColorEarLightestBlueBackgroundLayoutGetColorEarWhite = 0;
        java.lang.Boolean selectedGetValue = null;
        boolean selectedGetValueBoolean = false;

        // 0x42 means the item was set or everything was invalidated; only then is the name read
        // again.
        if ((dirtyFlags & 0x42L) != 0) {

            if (item != null) {
                // read Item.fullName
                itemFullName = item.getFullName();
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // read Selected
            selectedGetValue = selected;

            // safeUnbox turns a null Boolean into false, so an unset selected flag gives the
            // unselected color.
            selectedGetValueBoolean = ViewDataBinding.safeUnbox(selectedGetValue);
            if((dirtyFlags & 0x60L) != 0) {
                if(selectedGetValueBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read Selected ? R.color.earLightestBlue : R.color.earWhite
                backgroundLayoutSelectedGetValueBackgroundLayoutGetColorEarLightestBlueBackgroundLayoutGetColorEarWhite = ViewDataBinding.getColorFromResource(backgroundLayout, ((selectedGetValueBoolean) ? (R.color.earLightestBlue) : (R.color.earWhite)));
        }
        // Example: selected true loads R.color.earLightestBlue, while false or null loads
        // R.color.earWhite. The color int is wrapped in a ColorDrawable and set as the background.
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundLayoutSelectedGetValueBackgroundLayoutGetColorEarLightestBlueBackgroundLayoutGetColorEarWhite));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            this.clickLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // A null item leaves itemFullName null, so the label is set to no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemFullName);
        }
    }
}
