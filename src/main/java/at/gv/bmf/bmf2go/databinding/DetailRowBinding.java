/*
 * Binds a tappable detail row whose title, detail text and separation line are found by id. Its
 * root FrameLayout forwards each click to the View.OnClickListener set through setOnClickListener.
 * The root's listener is installed once, by the first executeBindings pass after invalidateAll.
 * After that only the stored handler changes, and onItemClick reads it at click time.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class DetailRowBinding extends ClickableRowBinding implements IndexClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 are found by these ids; slot 0, the root container, is found through its
    // binding tag and cleared in the constructor.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.detail, 2);
    sViewsWithIds.put(R.id.separationLine, 3);
  }
  // bit set of pending bindings, all set until the first binding
  private long dirtyFlags = -1L;
  // views
  @Nullable
  private final View.OnClickListener clickListener;

  public DetailRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DetailRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes its views by position: detail (slot 2), container (0), separationLine
    // (3), title (1).
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      , (FrameLayout) bindings[0]
      , (View) bindings[3]
      , (TextView) bindings[1]
      );
    this.container.setTag(null);
    setRootTag(root);
    this.clickListener = new IndexClickListener(this, 1);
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
  public void setOnClickListener(@Nullable View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // Bit 0x1 is not tested in executeBindings, so setting a handler schedules a pass that
      // changes no view. The new handler takes effect on the next click.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int position, View v) {
    // clickHandler
    View.OnClickListener clickHandler = this.clickHandler;
    // clickHandler != null
    boolean clickHandlerJavaLangObjectNull = false;


    // With no handler set, taps on the row do nothing.
    clickHandlerJavaLangObjectNull = (clickHandler) != (null);
    if (clickHandlerJavaLangObjectNull) {


      clickHandler.onClick(v);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {

      this.container.setOnClickListener(clickListener);
    }
  }
}
