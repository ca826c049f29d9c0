/*
 * Concrete binding for a layout with a continue button, an image, a text and a button holder; its
 * only bound behaviour is routing continue-button clicks to the handler set by setBackListener.
 * The button gets an IndexClickListener built on this object, and onItemClick reads clickHandler
 * at click time, so setting or replacing the handler later needs no rebind of the button. Dirty
 * bit 1 marks a new handler and bit 2 a full rebind; executeBindings acts on bit 2 alone.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler;

public class CryptoKeyBinding extends WelcomeRecoveryKeyQrBinding implements ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout mRoot;
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public CryptoKeyBinding(DataBindingComponent dataBindingComponent, View view) {
        // Five slots: slot 0 is the root, slot 1 is the continue button found by its binding tag,
        // and slots 2 to 4 come from the id map below.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private CryptoKeyBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingComponent) {
        super(dataBindingComponent, view, 0, (Button) bindingComponent[1], (FrameLayout) bindingComponent[4], (ImageView) bindingComponent[2], (TextView) bindingComponent[3]);
        mDirtyFlags = -1L;
        continueButton.setTag(null);
        mRoot = (RelativeLayout) bindingComponent[0];
        mRoot.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that the pass it requests attaches a non-null listener.
        mClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.cryptoKeyImage, 2);
        sViewsWithIds.put(R.id.cryptoKeyText, 3);
        sViewsWithIds.put(R.id.buttonHolder, 4);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending bit 1 is dropped; that has no visible effect
            // because bit 1 changes no view.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBackListener(View.OnClickListener cryptoKeyActivity) {
        super.clickHandler = cryptoKeyActivity;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int index, View view) {
        View.OnClickListener cryptoKeyActivity = clickHandler;
        // A click that comes before any handler is set does nothing.
        boolean clickHandlerNonnull = cryptoKeyActivity != null;
        if (clickHandlerNonnull) {
            cryptoKeyActivity.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2L) != 0) {
            continueButton.setOnClickListener(mClickListener);
        }
    }
}
