/*
 * Declares the views of the welcome screen that shows encryption information, including an action
 * button, a link row, an icon and a title inside ConstraintLayout and FrameLayout containers. A
 * View.OnClickListener variable is set through the abstract setListener and kept in the protected
 * listener field. Inflation runs through the two static helpers, which end in inflateInternal with
 * fragment_welcome_encryption_info and return the concrete subclass.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentWelcomeEncryptionInfoBinding extends ViewDataBinding {

  public final Button actionButton;

  public final LinearLayout linkRow;

  public final FrameLayout container;

  public final ImageView icon;

  public final ConstraintLayout layout;

  public final TextView titleText;

  /**
   * It stays null until setListener is called, so until then there is no handler for the bound
   * views to forward clicks to.
   */
  protected View.OnClickListener listener;

  /**
   * Six views are matched by position in the order button, link row, container, icon, layout and
   * title.
   */
  protected FragmentWelcomeEncryptionInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, LinearLayout linkRow, FrameLayout container,
      ImageView icon, ConstraintLayout layout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.linkRow = linkRow;
    this.container = container;
    this.icon = icon;
    this.layout = layout;
    this.titleText = titleText;
  }

  public abstract void setListener(View.OnClickListener listener);

  public static FragmentWelcomeEncryptionInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeEncryptionInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Pass attachToRoot false when a fragment or adapter adds the view itself, or the view would
    // be added twice.
    return ViewDataBinding.<FragmentWelcomeEncryptionInfoBinding>inflateInternal(inflater, R.layout.fragment_welcome_encryption_info, root, attachToRoot, component);
  }
}
