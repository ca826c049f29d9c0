/*
 * Abstract binding for one recovery-step row with a frame, a divider and a label. A subclass
 * implements the two setters for the step index and the step's click listener, which are kept in
 * the protected fields.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.recovery.ItemClickListener;

public abstract class RecoveryStepBinding extends ViewDataBinding {
    /**
     * Boxed, so an index that has not been set is null rather than zero.
     */
    protected Integer stepIndex;
    protected ItemClickListener recoveryStep;

    public final FrameLayout frameRoot;
    public final View divider;
    public final TextView textLabel;

    protected RecoveryStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameRoot, View divider, TextView textLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameRoot = frameRoot;
        this.divider = divider;
        this.textLabel = textLabel;
    }

    public abstract void setRecoveryStep(ItemClickListener recoveryStep);

    public abstract void setStepIndex(Integer stepIndex);
}
