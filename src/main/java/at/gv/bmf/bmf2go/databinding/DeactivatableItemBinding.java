/*
 * Concrete binding for a list row with deactivate marker, image, title, value and separator line
 * whose clicks reach a replaceable listener. The constructor maps six views, creates one index
 * listener built with this binding as its handler, and marks the binding dirty; executeBindings
 * attaches that listener to the row, and onItemClick forwards each click to whatever listener
 * setClickListener last stored.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public class DeactivatableItemBinding extends ClickableItemBinding2 implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.deactivate, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.value, 4);
        sViewsWithIds.put(R.id.separationLine, 5);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener4;

    public DeactivatableItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DeactivatableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.row.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener4 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        // The index listener is created with id 1 before the first rebind is requested, so it
        // already exists when executeBindings attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for the constant expressions, here the row's click listener; bit
                // 0x1 tracks the clickListener variable.
                mDirtyFlags = 0x2L;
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
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 requests a pass, but executeBindings acts only on 0x2, so a new listener is
            // not re-attached; the row keeps the index listener, which reads the field on the next
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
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
        // Bit 0x2 comes from the initial all-ones state or invalidateAll, so the row's listener is
        // installed after construction and after each full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.row.setOnClickListener(clickListener4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int __internalId, android.view.View view){
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // The field is read at click time, so a null listener just drops the click and a listener
        // set later takes effect without a rebind.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
