/*
 * Drives an expandable header row: the icon shows an up chevron when checked is true and a down
 * chevron otherwise, and a tap on the inner LinearLayout is forwarded to whatever click handler is
 * set at that moment. Each setter stores a value, sets a bit in dirtyFlags under the instance lock
 * and requests a rebind. executeBindings later snapshots and clears those bits and updates only
 * the views whose bits were set. The bits are 0x2 for checked, 0x4 for the click handler and 0x8
 * for a full rebind.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;

public class ChevronHeaderBinding extends CheckableIconBinding implements IndexClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the title is found by id, in slot 3. Slots 0 to 2 are found through the layout's
    // binding tags, which the constructor then clears with setTag(null).
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 3);
  }
  // bit set of pending bindings, all set until the first binding
  private long dirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout container3;
  @Nullable
  private final View.OnClickListener clickListener;

  public ChevronHeaderBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Allocates four slots, one per view this binding holds: container, container3, icon and
    // title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ChevronHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[0]
      , (TextView) bindings[3]
      , (ImageView) bindings[2]
      );
    this.container.setTag(null);
    this.container3 = (LinearLayout) bindings[1];
    this.container3.setTag(null);
    this.icon.setTag(null);
    setRootTag(root);
    // Built once, with this binding as handler and index 1. It never changes, which is why
    // swapping the click handler later needs no view update.
    this.clickListener = new IndexClickListener(this, 1);
    // Replaces the all-ones starting value with bit 0x8 alone, so the first pass both draws the
    // icon and installs the listener.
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
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setChecked(@Nullable Boolean Checked) {
    this.checked = Checked;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // No view depends on this bit; onItemClick reads clickHandler when the click happens.
      dirtyFlags |= 0x4L;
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


    // A null handler turns the click into a no-op; the position argument is not used.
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
    Boolean checked = this.checked;
    boolean checkedDyn = false;
    android.graphics.drawable.Drawable checkedUiIconDrawable = null;



    // 0xa is 0x2 | 0x8, so the icon is refreshed after setChecked or a full invalidation.
    // safeUnbox maps a null checked to false: setChecked(null) shows ic_chevron_down_24dp and
    // setChecked(true) shows ic_chevron_up_24dp.
    if ((dirtyFlags & 0xaL) != 0) {
      // read checked
      checkedDyn = safeUnbox(checked);
      if((dirtyFlags & 0xaL) != 0) {
        if(checkedDyn) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
      // read checked ? @drawable/ic_chevron_up_24dp : @drawable/ic_chevron_down_24dp
      checkedUiIconDrawable = checkedDyn ? AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.ic_chevron_up_24dp) : AppCompatResources.getDrawable(this.icon.getContext(), R.drawable.ic_chevron_down_24dp);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.icon, checkedUiIconDrawable);
    }
    // The listener is set only on full invalidation because clickListener never changes after
    // construction.
    if ((dirtyFlags & 0x8L) != 0) {

      this.container3.setOnClickListener(clickListener);
    }
  }
}
