/*
 * Binds a QR import layout: the import button at slot 1 gets a listener that passes each click,
 * with the clicked view, to the View.OnClickListener set through setClickHandler. The scanner
 * FrameLayout and the button holder are only mapped by id. The handler is read at click time, so
 * setting or replacing it needs no rebind to take effect, and a null handler makes clicks do
 * nothing.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.keyrecovery.KeyRecoveryViewModel;

public class QrScanBinding extends KeyImportKeyQrBinding implements IndexClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-only views: qrScanner at slot 2 and buttonHolder at slot 3; the root at 0 and the
        // import button at 1 make the four slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qrScanner, 2);
        sViewsWithIds.put(R.id.buttonHolder, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mRoot;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback;

    public QrScanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QrScanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[2]
            );
        this.importButton.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Built once and attached in the first executeBindings pass.
        this.mCallback = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 attaches the listener; calling this again reattaches the same
                // instance.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to apply.
        return false;
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
        // Sets bit 0x2 and requests a rebind, though executeBindings acts only on 0x4; the new
        // handler is used from the next click.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable KeyRecoveryViewModel ViewModel) {
        // Stored without setting a flag, as no binding step reads the view model.
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.importButton.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    @SuppressWarnings("RedundantCast")
    public final void onItemClick(int position, View callbackArg_0) {
        // clickHandler
        View.OnClickListener clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;

        // Forwards the clicked view itself, so the handler receives the import button as its
        // argument.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {




            clickHandler.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
