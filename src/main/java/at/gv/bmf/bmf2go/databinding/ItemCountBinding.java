/*
 * Binds a selectable list row made of a label, an icon, an options frame and a clickable options
 * container. Each setter stores a value, ORs a bit into dirtyFlags and requests a rebind.
 * executeBindings later takes a snapshot of the bits, clears them, and updates only the views
 * whose bits are set. The selected state sets text colour, text appearance, icon tint and frame
 * background together, and the category supplies the label text. A tap on the container goes
 * through one IndexClickListener into onItemClick, which passes the current position, colour, icon
 * and category to the item listener.
 */
package at.gv.bmf.bmf2go.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.base.listener.ItemClickListener;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.storage.db.entity.CustomerEntity;

public class ItemCountBinding extends CategoryItemBinding2 implements IndexClickListener.ClickHandler
{

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsIndices = null;
    private final FrameLayout optionsFrame;
    private final LinearLayout optionsContainer;
    private final View.OnClickListener optionsClickListener;
    /**
     * Bits are 0x1 position, 0x2 iconRes, 0x4 item listener, 0x8 category, 0x10 colorRes, 0x20
     * selected and 0x40 full rebind. Every read and write of this field happens under this
     * object's lock, because setters and executeBindings can run on different threads.
     */
    private long dirtyFlags;

    public ItemCountBinding(final DataBindingComponent bindingComponent, final View view) {
        // Fills four slots. With no includes and no id table, only tagged views land in the slots
        // that the other constructor reads.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, ItemCountBinding.includes, ItemCountBinding.viewsIndices));
    }

    private ItemCountBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slots 2 and 3 become the inherited imageIcon and textLabel, while slots 0 and 1 are kept
        // in this class.
        super(bindingComponent, view, 0, (ImageView)array[2], (TextView)array[3]);
        // Starts with every bit set, but invalidateAll below replaces the value with the
        // full-rebind bit alone.
        this.dirtyFlags = -1L;
        this.imageIcon.setTag(null);
        this.optionsFrame = (FrameLayout)array[0];
        this.optionsFrame.setTag(null);
        this.optionsContainer = (LinearLayout)array[1];
        this.optionsContainer.setTag(null);
        this.textLabel.setTag(null);
        // Links this binding to its root view so it can be found from that view later.
        this.setRootTag(view);
        // Source id 1 comes back into onItemClick, which ignores it because there is only one
        // clickable view.
        this.optionsClickListener = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do. The result only goes back to
            // false when executeBindings clears the flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, because 0x40 alone is enough: every check in
            // executeBindings (0x48, 0x60, 0x40) includes that bit.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so outside changes never mark this binding dirty.
        return false;
    }

    @Override
    public void setPosition(final Integer iconRes) {
        // setPosition stores into iconRes and marks 0x2. executeBindings never tests that bit, so
        // the value only reaches onItemClick.
        this.iconRes = iconRes;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setCustomer(final CustomerEntity category) {
        // Marks 0x8, so the next pass reads the name again and sets the label, but leaves the
        // styling alone.
        this.category = category;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setListener(final ItemClickListener item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        // The fields are read at tap time, so values set since the last rebind are passed on
        // without attaching the listener again.
        final Integer position = this.position;
        final Integer colorRes = this.colorRes;
        final ItemClickListener item = this.item;
        final Integer iconRes = this.iconRes;
        final CustomerEntity category = this.category;
        // With no listener set, a tap does nothing.
        if (item != null) {
            item.onItemSelected(position, colorRes, iconRes, category);
        }
    }

    @Override
    public void setViewType(final Integer colorRes) {
        // Bit 0x10 is not tested in executeBindings, so colorRes only travels to onItemSelected.
        this.colorRes = colorRes;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setSection(final Integer position) {
        // Bit 0x1 is not tested in executeBindings either, so position only reaches
        // onItemSelected.
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSelected(final Boolean selected) {
        // Marks 0x20, which repeats the colour and style block but leaves the label text and the
        // click listener alone.
        this.selected = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A setter that runs after this keeps
            // its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CustomerEntity category = this.category;
        final Boolean selected = this.selected;
        String name = null;
        long extraFlags = 0L;
        boolean isSelected = false;
        int textColor = 0;
        int iconTint = 0;
        int backgroundColor = 0;
        int textAppearance = 0;
        // 0x40 marks a full rebind, 0x08 a new category, 0x20 a new selection state
        if ((dirtyFlags & 0x48L) != 0x0L && category != null) {
            name = category.getName();
        }
        if ((dirtyFlags & 0x60L) != 0x0L) {
            // safeUnbox turns a null selected into false, so a row whose state was never set is
            // drawn as unselected.
            isSelected = safeUnbox(selected);
            if ((dirtyFlags & 0x60L) != 0x0L) {
                long styleFlag;
                if (isSelected) {
                    dirtyFlags |= 0x100L;
                    styleFlag = 1024L;
                }
                else {
                    dirtyFlags |= 0x80L;
                    styleFlag = 512L;
                }
                final long combinedFlags = dirtyFlags | styleFlag;
                if (isSelected) {
                    extraFlags = 4096L | 16384L;
                }
                else {
                    extraFlags = 2048L | 8192L;
                }
                dirtyFlags = (combinedFlags | extraFlags);
            }
            final TextView textLabel = this.textLabel;
            if (isSelected) {
                // For example, setSelected(true) gives white text, the inverse appearance, a white
                // icon tint and a blue background. false gives black text, the normal appearance,
                // a dark tint and a white background.
                textColor = getColorFromResource(textLabel, R.color.earWhite);
            }
            else {
                textColor = getColorFromResource(textLabel, R.color.earBlack);
            }
            if (isSelected) {
                textAppearance = R.style.TextAppearance_AppTheme_ListItem_Inverse;
            }
            else {
                textAppearance = R.style.TextAppearance_AppTheme_ListItem;
            }
            final ImageView imageIcon = this.imageIcon;
            if (isSelected) {
                iconTint = getColorFromResource(imageIcon, R.color.earWhite);
            }
            else {
                iconTint = getColorFromResource(imageIcon, R.color.earDark);
            }
            final FrameLayout optionsFrame = this.optionsFrame;
            if (isSelected) {
                backgroundColor = getColorFromResource(optionsFrame, R.color.earBlue);
            }
            else {
                backgroundColor = getColorFromResource(optionsFrame, R.color.earWhite);
            }
        }
        if ((dirtyFlags & 0x60L) != 0x0L) {
            // setImageTintList only exists from API 21, so older devices keep the icon's own
            // colours.
            if (getBuildSdkInt() >= 21) {
                this.imageIcon.setImageTintList(Converters.convertColorToColorStateList(iconTint));
            }
            // The colour ints are wrapped into a drawable and a colour state list because the view
            // setters take those types.
            ViewBindingAdapter.setBackground(this.optionsFrame, Converters.convertColorToDrawable(backgroundColor));
            this.textLabel.setTextColor(textColor);
            this.textLabel.setTextAppearance(textAppearance);
        }
        if ((dirtyFlags & 0x40L) != 0x0L) {
            // Only a full rebind attaches the listener. The constructor's invalidateAll sets 0x40,
            // so the listener is in place after the first pass.
            this.optionsContainer.setOnClickListener(this.optionsClickListener);
        }
        if ((dirtyFlags & 0x48L) != 0x0L) {
            // Runs on a full rebind or a new category. With a null category, name is still null
            // here, so the label is set to null.
            TextViewBindingAdapter.setText(this.textLabel, name);
        }
    }
}
