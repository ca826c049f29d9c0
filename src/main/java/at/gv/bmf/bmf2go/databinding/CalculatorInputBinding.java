/*
 * Colours an amount input and its label red or black from the view model's observable
 * progressVisible flag. setViewModel and changes to that flag each set a dirty bit and request a
 * rebind. executeBindings then reads the flag, subscribes to it as local field 0 and sets both
 * text colours. Bit 0x1 means the flag changed, 0x2 the view model was replaced and 0x4 a full
 * invalidate, so mask 0x7 reacts to any of them.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.asset.AssetViewModel;
import at.gv.bmf.bmf2go.views.input.NumberEditText;

public class CalculatorInputBinding extends AssetInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the calculator button is found by id. The label in slot 1 and the amount input in slot
    // 2 are located by their binding tags, which the constructor then clears.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.btnShowCalculator, 3);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final TextView label;
  @NonNull
  private final FrameLayout root;

  public CalculatorInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
  }
  private CalculatorInputBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    // Local field count 1 reserves field 0 for the observed progressVisible flag.
    super(bindingComponent, root_, 1
        , (LinearLayout) bindings[3]
        , (NumberEditText) bindings[2]
        );
    this.amountInput.setTag(null);
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    this.label = (TextView) bindings[1];
    this.label.setTag(null);
    setRootTag(root_);
    invalidateAll();
  }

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

  @Override
  // Field Modification Check
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewStateProgressVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewStateProgressVisible(ObservableBoolean ViewStateProgressVisible
      , int fieldId) {
          // ObservableBoolean.set notifies with field id 0, so a flip sets bit 0x1, and returning
          // true asks the framework for a rebind.
          if (fieldId == 0) {
            synchronized(this) {
              mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

  // Execute Bindings
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0x0;
    }
    // field viewState.progressVisible
    ObservableBoolean viewStateProgressVisible = null;
    // variable viewState
    AssetViewModel viewState = mViewState;
    // A missing view model or flag falls through as false, which yields black text.
    boolean viewStateProgressVisibleGet = false;
    int amountInputTextColor = 0;
    int labelTextColor = 0;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewState != null) {
            // read viewState.progressVisible
            viewStateProgressVisible = viewState.progressVisible;
        }
        // Registering null, when there is no view model or no flag, drops any earlier
        // subscription, so an old view model's flag stops triggering rebinds once it is replaced.
        updateRegistration(0, viewStateProgressVisible);

        if (viewStateProgressVisible != null) {
            // read viewState.progressVisible.get()
            viewStateProgressVisibleGet = viewStateProgressVisible.get();
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewStateProgressVisibleGet) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewStateProgressVisibleGet) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
            // viewState.progressVisible.get() ? R.color.earRed : R.color.earBlack
            labelTextColor = viewStateProgressVisibleGet ? ViewDataBinding.getColorFromResource(this.label, R.color.earRed) : ViewDataBinding.getColorFromResource(this.label, R.color.earBlack);
            // Both colours come from the same flag, so label and input always match: true gives
            // earRed for both, false gives earBlack.
            amountInputTextColor = viewStateProgressVisibleGet ? ViewDataBinding.getColorFromResource(this.amountInput, R.color.earRed) : ViewDataBinding.getColorFromResource(this.amountInput, R.color.earBlack);

    }
    if ((dirtyFlags & 0x7L) != 0) {
            this.amountInput.setTextColor(amountInputTextColor);
            this.label.setTextColor(labelTextColor);
    }
  }

  @Override
  public void setViewModel(@Nullable AssetViewModel viewState) {
    this.mViewState = viewState;
    synchronized(this) {
      // Bit 0x2 is inside mask 0x7, so the next executeBindings re-reads the flag from the new
      // view model and registers on it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

}
