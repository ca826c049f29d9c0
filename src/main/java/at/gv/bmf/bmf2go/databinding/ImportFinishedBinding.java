/*
 * Binds an already inflated import-finished layout, exposing its done button, content frame, title
 * and message texts. It has no bound variable; bind adds the default component and hands the view
 * and layout id to the base class.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.R;

public abstract class ImportFinishedBinding extends ViewDataBinding {
  public final Button doneButton;

  public final FrameLayout contentContainer;

  public final TextView titleText;

  public final TextView messageText;

  protected ImportFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button doneButton, FrameLayout contentContainer, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public static ImportFinishedBinding bind(View view) {
    // Standard entry point; the two-argument overload is kept for callers with their own
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImportFinishedBinding bind(View view, Object component) {
    // The view passed in must come from fragment_import_finished, and the returned binding is cast
    // to this type.
    return (ImportFinishedBinding)bind(component, view, R.layout.fragment_import_finished);
  }
}
