/*
 * Binds a clickable row with an image, a title, a thumbnail, a picture count and a view under the
 * deactivate id, and forwards row clicks to a listener the caller supplies. The views are found by
 * id into slots 1 to 5, with the root RelativeLayout in slot 0. executeBindings only attaches the
 * row's own click listener to the root on a full rebind. onItemClick looks up the caller's
 * listener at click time, so swapping listeners needs no view update.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class ListItemThumbnailBinding extends SettingsRowBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 is the listener variable and 0x2 the full rebind; the all-ones start value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deactivate, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.pictureCount, 5);
    }

    public ListItemThumbnailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemThumbnailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields; slots go to the parent in its parameter order, not slot order.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        // Removes the layout tag that mapBindings used to find the root; setRootTag then links the
        // root view to this binding.
        this.root.setTag(null);
        this.setRootTag(root);
        this.clickListener = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // Only a full rebind attaches the listener; setting a new caller listener leaves this bit
        // clear and needs no view update.
        if ((dirtyFlags & 0x2L) != 0) {

            this.root.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener Listener) {
        this.listener = Listener;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View Index) {
        // localize variables for thread safety
        android.view.View.OnClickListener listenerLocalfinalListener = listener;

        boolean listenerLocalfinalListenerJavaLangObjectNull = false;

        listenerLocalfinalListenerJavaLangObjectNull = (listenerLocalfinalListener) != (null);
        if (listenerLocalfinalListenerJavaLangObjectNull) {


            listenerLocalfinalListener.onClick(Index);
        }
    }
}
