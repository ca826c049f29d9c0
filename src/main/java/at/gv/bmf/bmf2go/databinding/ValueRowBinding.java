/*
 * Binds a value row whose label text follows the string passed to setText; this class only looks
 * up the image and valueView and never writes to them. setText marks bit 0x1 and invalidateAll
 * marks bit 0x2. executeBindings copies text into label when either bit is set.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;

public class ValueRowBinding extends ItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // valueView and image are found by id in slots 2 and 3. Slot 0 (the root RelativeLayout) and
    // slot 1 (label) come from binding tags, which the constructor clears.
    sViewsWithIds.put(R.id.valueView, 2);
    sViewsWithIds.put(R.id.image, 3);
  }
  // bit set of pending bindings, all set until the first binding
  private long dirtyFlags = -1L;

  public ValueRowBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ValueRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes its views by position: image, label, valueView, container.
    super(bindingComponent, root, 0
      , (ImageView) bindings[3]
      , (TextView) bindings[1]
      , (TextView) bindings[2]
      , (RelativeLayout) bindings[0]
      );
    this.label.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setText(@Nullable String Text) {
    // The text goes to label, not valueView. For example, setText("12,50") shows that string in
    // the slot 1 TextView after the next pass.
    this.text = Text;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String text = this.text;


    // 0x3 covers both setText and the initial full invalidation, so label is written on the first
    // pass even if setText was never called.
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.label, text);
    }
  }
}
