/*
 * Binds a month row in a journal list: a linear root and one tagged date text, slot 1. The title
 * sets the date text, and the selected flag chooses its size, text appearance and colour. A full
 * rebind attaches the root's click listener, and onItemClick sends the position and the
 * fiscal-year entity's id to the month handler. The setters each mark one bit (position 0x1,
 * entity 0x2, handler 0x4, selected 0x8, title 0x10), and 0x20 is the full-invalidation bit.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.storage.db.entity.FiscalYearEntity;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.journal.OnMonthClickListener;

public class TextItemBinding extends JournalEntryBinding4 implements IndexClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; mapping yields only the root at 0 and the tagged date text at 1.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    private final View.OnClickListener mClickListener;
    private long mDirtyFlags;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        mClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setHandler(OnMonthClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x4 is not tested when binding; the handler is read only when a tap occurs.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Position (0x1) and entity (0x2) are likewise used only by onItemClick.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id, View view) {
        // localize variables for thread safety
        // entity
        FiscalYearEntity entity = this.entity;
        // handler
        OnMonthClickListener handler = this.handler;
        // position
        Integer position = this.position;



        boolean  handlerNotNull = (handler) != (null);
        boolean  entityNotNull = (entity) != (null);

        // Both handler and entity must be non-null before getId is called; position is passed
        // boxed and may be null.
        if ((handlerNotNull) && (entityNotNull)) {
            long  entityId = entity.getId();
            handler.onMonthClick(position, entityId);
        }
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setEntity(FiscalYearEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock before any work, so a setter running
        // during binding sets bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // selected
        Boolean selected = this.selected;
        // title
        String title = this.title;
        // text size, text appearance and text color of dateText, chosen by selected
        float dateTextSize = 0.0f;
        int dateTextAppearance = 0;
        int dateTextColor = 0;

        // safeUnbox turns a null selected into false, so an unset flag takes the medium, dark
        // branch.
        boolean selectedValue = ViewDataBinding.safeUnbox(selected);

        // Mask 0x28 is selected (0x8) or full (0x20). The bits added below record which branch was
        // taken but are not read later in this method.
        if ((dirtyFlags & 0x28L) != 0) {

                // remember which branch of selected was taken
                if (selectedValue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {

                // For example, setSelected(true) sets 0x8: 0x8 & 0x28 is nonzero, so the size is
                // text_size_large, the appearance is ListItem_Large and the colour is earBlack;
                // false gives text_size_medium, ListItem_Dark and earDark.
                dateTextSize = dateText.getResources().getDimension(selectedValue ? R.dimen.text_size_large : R.dimen.text_size_medium);
                dateTextAppearance = selectedValue ? R.style.TextAppearance_AppTheme_ListItem_Large : R.style.TextAppearance_AppTheme_ListItem_Dark;
                dateTextColor = ViewDataBinding.getColorFromResource(dateText, selectedValue ? R.color.earBlack : R.color.earDark);
        }

        if ((dirtyFlags & 0x28L) != 0) {
            // Colour, size and appearance are applied in this order.
            this.dateText.setTextColor(dateTextColor);
            TextViewBindingAdapter.setTextSize(this.dateText, dateTextSize);
            this.dateText.setTextAppearance(dateTextAppearance);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mRoot.setOnClickListener(mClickListener);
        }
        // Mask 0x30 is title (0x10) or full (0x20), so the text is refreshed on a title change or
        // a full rebind, and a null title is set as null.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, title);
        }
    }
}
