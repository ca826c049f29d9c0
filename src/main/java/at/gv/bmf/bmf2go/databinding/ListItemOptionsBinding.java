/*
 * Binds a selectable list row that shows a label and an icon on a coloured image container, and
 * forwards row clicks to a contact action listener. Each setter stores its value, sets its own
 * dirty bit, notifies observers of the property and requests a rebind. executeBindings then
 * snapshots and clears the bits and updates only the views whose inputs changed: the label text
 * comes from the state's name, and the colours and text appearance come from the selected flag.
 * The contact and the integer values feed no view and are read only in onItemClick.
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

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.data.local.model.ContactHolder;
import at.gv.bmf.bmf2go.ui.click.IndexClickListener;
import at.gv.bmf.bmf2go.ui.contact.ContactActionListener;

public class ListItemOptionsBinding extends ContactListItemBinding implements IndexClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout imageContainer;
    private final LinearLayout rowContainer;
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the options view needs an id lookup, and it lands in slot 4. Slots 0 to 3 are the
        // tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.options, 4);
    }

    public ListItemOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so the local field count is 0; the parent receives slots 2, 4 and
        // 3 in that order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        this.icon.setTag(null);
        // Slot 0, the image container, and slot 1, the row container, are kept here because the
        // parent constructor is not given them.
        this.imageContainer = (FrameLayout) bindings[0];
        this.imageContainer.setTag(null);
        this.rowContainer = (LinearLayout) bindings[1];
        this.rowContainer.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        // One listener instance serves the row for its whole life. It is built with this handler
        // and index 1, and it is attached on a full rebind.
        this.clickListener = new IndexClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-rebind bit, above the six variable bits 0x1 to 0x20, so
                // executeBindings treats every input as changed.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this path never triggers a rebind and always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so setters that run during binding set
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String stateName = null;
        boolean accessibilityChecked = false;
        ContactHolder stateLocal = state;
        java.lang.Boolean accessibilityCheckedLocal = selected;
        int colorContactRows = 0;
        int colorContactImageContainer = 0;
        int colorIconOptionsText = 0;
        int stylePbatextappearanceAppthemeListitem = 0;

        // dirty bits: 0x2 state, 0x20 selected, 0x40 full rebind
        if ((dirtyFlags & 0x42L) != 0) {
            if (stateLocal != null) {
                stateName = stateLocal.getName();
            }
        }
        // A selection change (0x20) or a full rebind recomputes all colours and the text
        // appearance together.
        if ((dirtyFlags & 0x60L) != 0) {

            // safeUnbox turns a null selected into false, so an unset row draws as unselected.
            accessibilityChecked = ViewDataBinding.safeUnbox(accessibilityCheckedLocal);
            if((dirtyFlags & 0x60L) != 0) {
                if(accessibilityChecked) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }

            // Example: selected true gives white label text, a blue container, a white icon tint
            // and the inverse list item appearance. Selected false gives black text, a white
            // container, a dark tint and the normal appearance.
            colorContactRows = ViewDataBinding.getColorFromResource(this.label, accessibilityChecked ? R.color.earWhite : R.color.earBlack);
            colorContactImageContainer = ViewDataBinding.getColorFromResource(this.imageContainer, accessibilityChecked ? R.color.earBlue : R.color.earWhite);
            colorIconOptionsText = ViewDataBinding.getColorFromResource(this.icon, accessibilityChecked ? R.color.earWhite : R.color.earDark);
            stylePbatextappearanceAppthemeListitem = accessibilityChecked ? R.style.TextAppearance_AppTheme_ListItem_Inverse : R.style.TextAppearance_AppTheme_ListItem;
        }

        if ((dirtyFlags & 0x60L) != 0) {
            // setImageTintList exists only from API 21, so older devices keep the icon's own
            // colour.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.icon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorIconOptionsText));
            }
            // The container colour is wrapped as a drawable because it is applied as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imageContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(colorContactImageContainer));
            this.label.setTextColor(colorContactRows);
            // Order matters: setTextAppearance applies any text colour the style defines,
            // overriding the colour set on the line before.
            this.label.setTextAppearance(stylePbatextappearanceAppthemeListitem);
        }
        // The listener is attached only on a full rebind, because the same instance stays valid
        // whatever the variables become.
        if ((dirtyFlags & 0x40L) != 0) {

            this.rowContainer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, stateName);
        }
    }

    @Override
    public void setBadgeCount(java.lang.Integer BadgeCount) {
        this.labelRes = BadgeCount;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setState(ContactHolder State) {
        this.state = State;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setContact(ContactActionListener Contact) {
        this.contact = Contact;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View Index) {
        // localize variables for thread safety
        java.lang.Integer contactLocalfinalBadgeCount = badgeCount;
        java.lang.Integer contactLocalfinalIcon = iconRes;
        ContactActionListener contactLocal = contact;
        ContactHolder stateLocal = state;
        java.lang.Integer labelResLocal = labelRes;

        if (contactLocal != null) {
            contactLocal.onAction(safeUnbox(contactLocalfinalBadgeCount), safeUnbox(contactLocalfinalIcon), safeUnbox(labelResLocal), stateLocal);
        }
    }

    @Override
    public void setIconRes(java.lang.Integer IconRes) {
        // Like the other integer setters, bit 0x10 affects no view; the value matters only when
        // the row is clicked.
        this.iconRes = IconRes;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLabelRes(java.lang.Integer LabelRes) {
        this.badgeCount = LabelRes;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSelected(java.lang.Boolean Selected) {
        this.selected = Selected;
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
