/*
 * Holds two id-mapped text views inside a root frame and binds no variables, so a rebind has
 * nothing to update beyond clearing its dirty flag.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

public class KeyValueBinding extends LabelValueBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The two text views fill slots 1 and 2 by id; slot 0 is the tagged root frame, whose tag the
    // constructor clears.
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.textView, 1);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.valueView, 2);
  }

  private final android.widget.FrameLayout mboundView0;
  private long mDirtyFlags = -1L;

  public KeyValueBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private KeyValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2]);

    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
      // Bit 0x1 only keeps hasPendingBindings true until the next pass runs.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view depends on data, so a pass only resets mDirtyFlags, after which hasPendingBindings
    // returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
