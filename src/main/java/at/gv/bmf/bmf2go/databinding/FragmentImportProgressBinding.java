/*
 * Holds the views of an import progress screen: an action button, a progress bar, a title, a
 * message and their FrameLayout container. It binds no variables, so once it is inflated callers
 * drive the views directly through the public fields. inflate(inflater, root, attachToRoot)
 * forwards with the default component to the overload that calls inflateInternal with
 * fragment_import_progress.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class FragmentImportProgressBinding extends ViewDataBinding {

  public final Button actionButton;

  public final FrameLayout container;

  public final ProgressBar progressBar;

  public final TextView messageText;

  public final TextView titleText;

  /**
   * The two TextViews are passed message first and title second, so the order must match the field
   * each one fills.
   */
  protected FragmentImportProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, FrameLayout container, ProgressBar progressBar, TextView messageText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public static FragmentImportProgressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImportProgressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The type argument lets inflateInternal return this binding without a cast at the call site.
    return ViewDataBinding.<FragmentImportProgressBinding>inflateInternal(inflater, R.layout.fragment_import_progress, root, attachToRoot, component);
  }
}
