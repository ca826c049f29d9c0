/*
 * Binds a QR import screen: a submit button, a scanner frame and a button holder under a relative
 * layout root. The submit button always gets one internal callback, which forwards each click to
 * whatever click listener is set at that moment. Bit 0x2 marks a new click listener and bit 0x4 a
 * full invalidation; only 0x4 attaches the callback, since the callback already looks up the
 * current listener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;

public class QrScannerBinding extends ImportKeyQrBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the submit button, has no id here and is found through its binding tag.
        sViewsWithIds.put(R.id.qrScanner, 2);
        sViewsWithIds.put(R.id.buttonHolder, 3);
    }

    private final RelativeLayout rootLayout;
    /**
     * Built once in the constructor and routes each click to onItemClick on this binding.
     */
    private final android.view.View.OnClickListener clickCallback;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public QrScannerBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QrScannerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Clears the button's binding tag, since it was found by tag, not by id.
        this.submitButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first executeBindings can attach it.
        this.clickCallback = new IndexClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(final android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Marks the listener as changed, although executeBindings does nothing for bit 0x2
            // alone.
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners on this binding that a bound variable changed, before
        // the rebind is scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int index, final View view) {
       // The current listener is read at click time, and the click is dropped while none is set;
       // the index is not used.
       final android.view.View.OnClickListener vm = clickListener;
       if (vm != null) {
           vm.onClick(view);
        }
    }

    @Override
    public void setViewModel(final ImportViewModel viewModel) {
        // Stored without setting any dirty bit, since no binding reads it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        // Only a full invalidation attaches the callback, which stays on the button after that.
        if ((dirtyFlags & 0x4L) != 0) {
                this.submitButton.setOnClickListener(this.clickCallback);
        }
    }
}
