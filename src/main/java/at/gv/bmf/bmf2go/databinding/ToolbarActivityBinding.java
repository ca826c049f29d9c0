/*
 * Holds the views of a toolbar screen layout: an app bar with its toolbar and title, a content
 * frame and layout, a progress bar and a spacer. The constructor runs the base ViewDataBinding
 * setup and then stores the seven views in parameter order. There are no variables and no inflate
 * methods.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final at.gv.bmf.bmf2go.views.InsetFrameLayout contentFrame;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Fields are filled positionally, so callers must pass the views in exactly this order.
     */
    protected ToolbarActivityBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , at.gv.bmf.bmf2go.views.InsetFrameLayout contentFrame
        , android.widget.ProgressBar progressBar
        , android.widget.Space spacer
        , android.widget.RelativeLayout contentLayout
        , android.widget.TextView titleText
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
        this.spacer = spacer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
