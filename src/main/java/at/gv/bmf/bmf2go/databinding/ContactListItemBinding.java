/*
 * Holds an icon, a badge and a label view for a contact list entry, together with six bound
 * variables. Each variable lives in a protected field that an implementing subclass writes through
 * the matching abstract setter. The other bindings here show that this is where such a subclass
 * records a change and requests a rebind.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.data.local.model.ContactHolder;
import at.gv.bmf.bmf2go.ui.contact.ContactActionListener;

public abstract class ContactListItemBinding extends ViewDataBinding {

  public final ImageView icon;

  public final ImageView badge;

  public final TextView label;

  /**
   * The variables are boxed types, so each one can be null before its setter is first called.
   */
  protected Integer badgeCount;

  protected Boolean selected;

  protected Integer iconRes;

  protected Integer labelRes;

  protected ContactHolder state;

  protected ContactActionListener contact;

  /**
   * The views are stored as given; none of them is checked for null here.
   */
  protected ContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView badge, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.badge = badge;
    this.label = label;
  }

  public abstract void setBadgeCount(Integer badgeCount);

  public abstract void setSelected(Boolean selected);

  public abstract void setIconRes(Integer iconRes);

  public abstract void setLabelRes(Integer labelRes);

  public abstract void setState(ContactHolder state);

  public abstract void setContact(ContactActionListener contact);
}
