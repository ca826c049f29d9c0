/*
 * Declares the view fields and the click-listener variable for the fragment_child_svn layout, and
 * offers static inflate helpers that build the concrete binding. A caller inflates with the
 * three-argument overload, which forwards to the component-taking one, which in turn asks
 * ViewDataBinding.inflateInternal to inflate the layout and bind its views. The listener is kept
 * in a protected field that the subclass's setListener fills.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;
import at.gv.bmf.bmf2go.tools.TextInputEditTextWithClear;
import at.gv.bmf.bmf2go.views.LockedOverlay;

public abstract class FragmentChildSvnBinding extends ViewDataBinding {

  public final CardView cardView;

  public final TextView titleText;

  public final ImageView iconView;

  public final TextView valueText;

  public final LockedOverlay lockOverlay;

  public final TextInputEditTextWithClear inputField;

  public final TextView hintText;

  /**
   * It starts as null until setListener is called.
   */
  protected View.OnClickListener listener;

  protected FragmentChildSvnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView titleText, ImageView iconView, TextView valueText,
      LockedOverlay lockOverlay, TextInputEditTextWithClear inputField, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.valueText = valueText;
    this.lockOverlay = lockOverlay;
    this.inputField = inputField;
    this.hintText = hintText;
  }

  public abstract void setListener(View.OnClickListener listener);

  /**
   * Supplies the default component set through DataBindingUtil, which can be null when none was
   * set.
   */
  public static FragmentChildSvnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChildSvnBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot has LayoutInflater's meaning: when true the inflated view is added to root,
    // when false root only supplies layout params.
    return ViewDataBinding.<FragmentChildSvnBinding>inflateInternal(inflater, R.layout.fragment_child_svn, root, attachToRoot, component);
  }
}
