/*
 * Binds a picture popup card whose three tappable views forward to a HomeActionListener: one
 * collapses the menu, and the other two start a sale or a purchase from the attachment. Each view
 * gets an IndexClickListener carrying its own id, and onItemClick switches on that id. The
 * listeners are attached only on a full invalidation and read the current action listener at tap
 * time, so setBusinessActions takes effect without rebinding any view.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PictureItemBinding extends PictureItemBindingBase implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 4–8. Slots 0–3 (the card and the three tappable views) come
        // from binding tags.
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.popupThumbnail, 4);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.pictureCount, 5);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.pictureImport, 6);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.popupText, 7);
        sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.options, 8);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Ids pair with the cases in onItemClick: mCallback4 has id 1 (sale, on the first view),
     * mCallback3 has id 2 (purchase, on the second) and mCallback2 has id 3 (collapse, on the
     * image).
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public PictureItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PictureItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            );
        // The three tappable views have their binding tags cleared once they are mapped, and the
        // card is cleared below.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.popupCard.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback2 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 3);
        mCallback4 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        mCallback3 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 2);
        invalidateAll();
    }

    /**
     * 0x4 is the full-refresh bit and the only bit that executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
     * This sets bit 0x2, which executeBindings does not test; the new listener is read on the next
     * tap.
     */
    @Override
    public void setBusinessActions(@Nullable at.gv.bmf.bmf2go.ui.home.HomeFragment.HomeActionListener PictureActions) {
        this.mPictureActions = PictureActions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Only the view model is stored: no dirty bit, notification or rebind follows, and nothing in
     * this binding reads it.
     */
    @Override
    public void setHomeViewModel(@Nullable at.gv.bmf.bmf2go.ui.home.HomeViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // actionListener
        at.gv.bmf.bmf2go.ui.home.HomeFragment.HomeActionListener actionListener = mPictureActions;
        // actionListener != null
        boolean actionListenerJavaLangObjectNull = false;



        // The listener is copied once, so the null check and the call see the same object. With a
        // null listener every tap is ignored.
        actionListenerJavaLangObjectNull = (actionListener) != (null);
        if (actionListenerJavaLangObjectNull) {



            // An id other than 1, 2 or 3 matches no case and does nothing.
            switch(sourceId) {
                case 3: {
                    actionListener.onCollapseMenu();
                    break;
                }
                case 1: {
                    actionListener.onAddSaleFromAttachment();
                    break;
                }
                case 2: {
                    actionListener.onAddPurchaseFromAttachment();
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are read and zeroed together under the lock before any view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor's invalidateAll leaves 0x4, so the first pass attaches all
        // three listeners. A later setBusinessActions leaves only 0x2, so this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback3);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
