/*
 * Wraps a layout whose root is itself a single TextView and binds no variables, so executeBindings
 * only clears the dirty flag.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

public class TextItemBinding2 extends LabelBinding {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, mapBindings fills its single slot from the tagged root, which the superclass
    // receives as its label view.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public TextItemBinding2(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TextItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);

    this.label.setTag(null);
    setRootTag(root);
    // invalidateAll sets bit 0x1, so hasPendingBindings reports true until the first pass clears
    // it.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
