package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

/**
 * Wires the title text of a card layout to a click listener that can be swapped at any time. The
 * constructor creates one IndexClickListener with index 1 that calls back into this class, and
 * executeBindings attaches it to the title only on a full refresh, bit 0x2. setListener stores the
 * listener, sets bit 0x1 and schedules a bind, but the title keeps the same callback. onItemClick
 * reads the current listener at click time and forwards the clicked view when it is non-null.
 */
public class WarningCardBinding extends FragmentChildSvnBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; slot 1, the title text, has no entry in the id table but is still
        // read from the mapped array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warningText, 2);
        sViewsWithIds.put(R.id.detailIcon, 3);
        sViewsWithIds.put(R.id.textInput, 4);
        sViewsWithIds.put(R.id.card, 5);
        sViewsWithIds.put(R.id.helpText, 6);
        sViewsWithIds.put(R.id.lock, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    // State
    private long dirtyFlags = -1;

    public WarningCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WarningCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (at.gv.bmf.bmf2go.views.LockedOverlay) bindings[7]
                , (at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
        // The callback is created before this first bind, whose 0x2 bit attaches it to the title.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that attaches the callback; a setListener call alone, bit
                // 0x1, does not.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(android.view.View.OnClickListener Listener) {
        // This field is what onItemClick reads on each click, so a new listener takes effect
        // without reattaching anything.
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Attaching happens only on a full refresh; later listener changes reach clicks through
        // onItemClick instead.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        android.view.View.OnClickListener listener = null;



        listener = this.listener;
        // The position argument is not used; with a null listener a tap on the title does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            // The clicked view is passed on unchanged as the listener's argument.
            listener.onClick(callbackArg_0);
        }
    }
}
