/*
 * Exposes a progress scaffold layout's coordinator, inset frame, progress bar, spacer, content
 * layout and message text as final fields. There are no variables or inflate or bind helpers; a
 * subclass constructor supplies each located view, and callers then show or hide the progress and
 * message parts directly.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.InsetFrameLayout;

public abstract class ProgressScaffoldBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinator;

  public final InsetFrameLayout insetContainer;

  public final ProgressBar progressBar;

  public final Space spacer;

  public final RelativeLayout contentLayout;

  public final TextView messageText;

  protected ProgressScaffoldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinator, InsetFrameLayout insetContainer, ProgressBar progressBar,
      Space spacer, RelativeLayout contentLayout, TextView messageText) {
    // The local field count goes to the base class so it can track observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinator = coordinator;
    this.insetContainer = insetContainer;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }
}
