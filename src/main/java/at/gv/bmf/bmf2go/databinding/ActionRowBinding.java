/*
 * Binds one row layout to a nullable Boolean and a click listener. The Boolean picks the label's
 * text color: earRed when true, earBlack when false or null. A tap on the row goes to whichever
 * click listener is stored at that moment. Setters set a bit in mDirtyFlags under the instance
 * lock and request a rebind, and executeBindings later takes and clears those bits and updates
 * only the affected views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

public class ActionRowBinding extends ToggleRowBinding implements at.gv.bmf.bmf2go.ui.click.IndexClickListener.ClickHandler {
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 2 and 3 of the four-slot array built by mapBindings are filled by view id; slots 0 and
    // 1 come from tagged views, whose tags are cleared in the constructor.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.value, 2);
    sViewsWithIds.put(at.gv.bmf.bmf2go.R.id.indicator, 3);
  }

  private final View.OnClickListener mCallback;
  private long mDirtyFlags = -1L;

  public ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0],
        (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2],
        (android.view.View) bindings[3]);

    this.rowLayout.setTag(null);
    this.labelText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new at.gv.bmf.bmf2go.ui.click.IndexClickListener(this, 1);
    // Replaces the all-ones starting value with the full-rebind bit 0x4, which falls inside mask
    // 0x5, so the first pass applies the color and also attaches the row callback.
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setPending(Boolean checked) {
    this.checked = checked;
    synchronized(this) {
      // Bit 0x1 marks the Boolean as changed and is picked up through mask 0x5 in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public void setClickListener(android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      // Bit 0x2 is in no mask of executeBindings: the listener is read anew on each tap in
      // onItemClick, so no view needs updating.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // clickListener != null
    boolean clickListenerJavaLangObjectNull = false;
    // clickListener
    android.view.View.OnClickListener clickListener = this.clickListener;

    // A tap made while no listener is stored is dropped without effect.
    clickListenerJavaLangObjectNull = (clickListener) != (null);
    if (clickListenerJavaLangObjectNull) {
      clickListener.onClick(callbackArg_0);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the lock means a setter that runs after this snapshot keeps its bit for
      // the next pass instead of losing it.
      mDirtyFlags = 0;
    }
    // checked
    java.lang.Boolean checkedValue = checked;
    // checked ? R.color.earRed : R.color.earBlack
    int checkedTextColor = 0;

    if ((dirtyFlags & 0x5L) != 0) {
        // read checked
        boolean checkedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(checkedValue);
      if((dirtyFlags & 0x5L) != 0) {
        if(checkedUnboxed) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }

        // read checked ? R.color.earRed : R.color.earBlack
        checkedTextColor = getColorFromResource(this.labelText, ((checkedUnboxed) ? (at.gv.bmf.bmf2go.R.color.earRed) : (at.gv.bmf.bmf2go.R.color.earBlack)));
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.labelText.setTextColor(checkedTextColor);
    }
    // Only a full rebind attaches the callback, since mCallback is final and never changes.
    if ((dirtyFlags & 0x4L) != 0) {
        this.rowLayout.setOnClickListener(mCallback);
    }
  }

}
