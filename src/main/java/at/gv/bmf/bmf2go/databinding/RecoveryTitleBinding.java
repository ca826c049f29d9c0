/*
 * Binds a tappable title row for one recovery step: a frame, a title and a separation line.
 * setStepIndex and setRecoveryStep store the step number and its listener. A tap on the frame goes
 * through an IndexClickListener into onItemClick, which passes the stored index to the listener.
 * executeBindings attaches the frame's listener only on a full rebind, marked by bit 0x4.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.recovery.ItemClickListener;

public class RecoveryTitleBinding extends RecoveryStepBinding implements IndexClickListener.ClickHandler
{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The title goes to slot 1 and the separation line to slot 2. The root frame in slot 0 is
     * found by its tag.
     */
    private static final SparseIntArray viewsIndices = new SparseIntArray();
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    static {
        viewsIndices.put(R.id.title, 1);
        viewsIndices.put(R.id.separationLine, 2);
    }

    public RecoveryTitleBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, RecoveryTitleBinding.includes, RecoveryTitleBinding.viewsIndices));
    }

    private RecoveryTitleBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (FrameLayout)array[0], (View)array[2], (TextView)array[1]);
        this.dirtyFlags = -1L;
        this.frameRoot.setTag(null);
        this.setRootTag(view);
        // Source id 1 is ignored in onItemClick because the frame is the only clickable view.
        this.clickListener = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setRecoveryStep(final ItemClickListener recoveryStep) {
        this.recoveryStep = recoveryStep;
        synchronized (this) {
            // Bits 0x2 and 0x1 from these setters are not tested in executeBindings. Both values
            // are read at tap time instead.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setStepIndex(final Integer stepIndex) {
        this.stepIndex = stepIndex;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // stepIndex is passed on even when null. A null listener makes the tap do nothing.
        final Integer stepIndex = this.stepIndex;
        final ItemClickListener recoveryStep = this.recoveryStep;
        if (recoveryStep != null) {
            recoveryStep.onItemClick(stepIndex);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.frameRoot.setOnClickListener(this.clickListener);
        }
    }
}
