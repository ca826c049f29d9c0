/*
 * Binds a recovery-key input screen: the cancel button's enabled state follows the import view
 * model's observable keyValid, and both buttons forward clicks to a settable click handler. Clicks
 * pass through two IndexClickListener instances, ids 1 and 2, to onItemClick, which reads the
 * handler at click time. Dirty bits are 0x1 for a keyValid change, 0x2 for a new view model, 0x4
 * for a new click handler and 0x8 for invalidateAll.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.recovery.ImportViewModel;

public class RecoveryKeyBinding extends ImportKeyInputBinding implements IndexClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    includes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2, the confirm and cancel buttons, are located by binding tag rather than by id,
    // and the constructor clears their tags.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.editRecoveryKey, 3);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.buttonHolder, 4);
  }
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout root;
  // listeners
  private final View.OnClickListener mCallback10;
  private final View.OnClickListener mCallback11;

  public RecoveryKeyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
  }
  private RecoveryKeyBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
    super(bindingComponent, root_, 1
        , (Button) bindings[2]
        , (Button) bindings[1]
        , (FrameLayout) bindings[4]
        , (EditText) bindings[3]
        );
    this.cancelButton.setTag(null);
    this.confirmButton.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root_);
    // listeners
    mCallback10 = new IndexClickListener(this, 1);
    // Created once and reused; each holds this binding and an id that onItemClick switches on.
    mCallback11 = new IndexClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
            return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled
      , int fieldId) {
          // ObservableBoolean.set notifies with field id 0, so a keyValid change sets bit 0x1 and
          // asks for a rebind.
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
    boolean viewModelEnabledGet = false;
    // field viewModel.keyValid
    ObservableBoolean viewModelEnabled = null;
    // variable viewModel
    ImportViewModel viewModel = mViewModel;
    // viewModel.keyValid.get()
    boolean viewModelEnabledGet1 = false;

    // Mask 0xb combines 0x1, 0x2 and 0x8 but not 0x4, so replacing only the click handler skips
    // this block: the listeners read the handler when clicked, not when bound.
    if ((dirtyFlags & 0xbL) != 0) {

            if (viewModel != null) {
                // read viewModel.keyValid
                viewModelEnabled = viewModel.getKeyValid();
            }
            // A null view model or keyValid registers null, which drops any subscription left from
            // an earlier view model.
            updateRegistration(0, viewModelEnabled);


            if (viewModelEnabled != null) {
                // read viewModel.keyValid.get()
                viewModelEnabledGet1 = viewModelEnabled.get();
            }

            viewModelEnabledGet = viewModelEnabledGet1;
    }
    if ((dirtyFlags & 0xbL) != 0) {
            // Without a view model or keyValid, the cancel button ends up disabled, since the
            // value defaults to false.
            this.cancelButton.setEnabled(viewModelEnabledGet);
    }
    // Listeners are attached only on a full invalidate, meaning the constructor's invalidateAll
    // and any later one. Confirm gets id 1 and cancel gets id 2.
    if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(mCallback11);
            this.confirmButton.setOnClickListener(mCallback10);
    }
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // clickHandler
        android.view.View.OnClickListener clickHandler0 = clickHandler;
        // clickHandler != null
        boolean clickHandlerNotNull0 = (clickHandler0) != (null);

        // A null handler makes the click a no-op rather than an error; case 2 below behaves the
        // same way.
        if (clickHandlerNotNull0) {
          clickHandler0.onClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        // clickHandler
        android.view.View.OnClickListener clickHandler1 = clickHandler;
        // clickHandler != null
        boolean clickHandlerNotNull1 = (clickHandler1) != (null);

        if (clickHandlerNotNull1) {
          clickHandler1.onClick(callbackArg_0);
        }
        break;
      }
    }
  }

  @Override
  public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
    this.clickHandler = clickHandler;
    synchronized(this) {
      // Example: with only this bit set, executeBindings sees 0x4 & 0xb == 0 and 0x4 & 0x8 == 0
      // and writes no view, yet the next click reaches the new handler.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ImportViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

}
