/*
 * Binds a duration input layout: an icon, a text input with a clear action and a help text are
 * found by id and handed to the superclass, and the root linear layout is kept here. Nothing is
 * observed, so invalidateAll and executeBindings only set and clear one dirty flag.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;

public class DurationInputBinding extends FragmentExpenseAssetDurationBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private final LinearLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    includedLayouts = null;
    // Slot 0 is the root; slots 1 to 3 are cast in the same order in the private constructor, so
    // adding a view means raising the count 4 passed to mapBindings.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.durationIcon, 1);
    viewsWithIds.put(R.id.durationInput, 2);
    viewsWithIds.put(R.id.helpText, 3);
  }

  public DurationInputBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private DurationInputBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Zero observed local fields, matching the empty onFieldChange.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1], (TextInputEditTextWithClear) bindings[2], (TextView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 marks a full refresh; hasPendingBindings stays true until executeBindings resets it.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }
}
