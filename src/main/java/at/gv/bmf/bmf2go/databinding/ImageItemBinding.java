/*
 * Binds an item that shows a supplier entity's name in a label, colours its frame background by a
 * Boolean flag, and reports clicks on the inner row to an ItemClickListener together with total,
 * index, count and product. Each setter stores a value, sets its dirty bit and requests a rebind.
 * executeBindings copies and clears the bits, then updates only the views whose inputs changed.
 * The bits are 0x1 total, 0x2 product, 0x4 count, 0x8 index, 0x10 handler, 0x20 flag and 0x40 full
 * invalidation. 0x80 and 0x100 record which flag branch was taken.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.SupplierEntity;

public class ImageItemBinding extends FormFieldBinding  implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image view is found by id (slot 3); slots 0, 1 and 2 hold the frame, the row
        // layout and the label.
        sViewsWithIds.put(R.id.imageView, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener clickListener;
    // utilities
    private long mDirtyFlags = -1L;

    public ImageItemBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observable local fields, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        invalidateAll();

    }
    // APIs

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 lies in every mask executeBindings uses (0x42, 0x60, 0x40), so the first pass
            // sets the text, the background and the click listener.
            mDirtyFlags = 0x40L;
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

    /**
     * Count, index, handler and total feed only onItemClick, so their bits (0x4, 0x8, 0x10, 0x1)
     * match no mask in executeBindings and new values take effect at the next click.
     */
    @Override
    public void setCount(@Nullable final Integer Count) {
        this.count = Count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable final ItemClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setIndex(@Nullable final Integer Index) {
        this.index = Index;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }


    @Override
    public final void onItemClick(final int cmd, final View view0) {
        // All five values are read at click time and passed as total, index, count, product; any
        // of them may be null because the setters accept null, and without a handler the click
        // does nothing.
        final Integer count = this.count;
        final Integer index = this.index;
        final SupplierEntity product = this.product;
        final ItemClickListener listener = this.handler;
        final Integer total = this.total;

        // listener != null
        final boolean listener10 = listener != null;
        if (listener10) {
            listener.onItemSelected(total, index, count, product);
        }
    }
    @Override
    public void setTotal(@Nullable final Integer Total) {
        this.total = Total;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setFlag(@Nullable final Boolean Flag) {
        this.flag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable final SupplierEntity Product) {
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SupplierEntity product = this.product;
        String ProductName0 = null;
        final Boolean flag = this.flag;

        // Mask 0x42 means the product bit 0x2 or a full invalidation 0x40; a null product leaves
        // ProductName0 null, so the label is given null text.
        final long error0 = 0x42L & dirtyFlags;
        if (error0 != 0) {

            // product != null
            final boolean product0 = product != null;
            if (product0) {
                ProductName0 = product.getName();
            }
        }
        final long error1 = 0x60L & dirtyFlags;
        int colorRef1 = 0;
        if (error1 != 0) {

            // flag.isTrue
            final boolean flag10 = ViewDataBinding.safeUnbox(flag);
            if (error1 != 0) {
                dirtyFlags |= flag10 ? 0x100L : 0x80L;
            }

            // flag.isTrue ? @color/earLightestBlue : @color/earWhite
            colorRef1 = flag10 ? getColorFromResource(frameLayout, R.color.earLightestBlue) : getColorFromResource(frameLayout, R.color.earWhite);
        }
        final long error2 = 0x42L & dirtyFlags;
        if ((dirtyFlags & 0x60L) != 0) {
            // The colour int is wrapped into a drawable by Converters before it is set as the
            // frame's background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.frameLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(colorRef1));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener goes on the inner row layout, not on the outer frame.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (error2 != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, ProductName0);
        }
    }
}
