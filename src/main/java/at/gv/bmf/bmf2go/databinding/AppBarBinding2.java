/*
 * Holds final references to the views of an app bar layout so callers reach them directly, without
 * lookups. A concrete subclass resolves each view from its mapped bindings and passes it in; the
 * constructor forwards the root and the observed-field count to ViewDataBinding and stores every
 * view unchanged.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.views.InsetFrameLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding2 extends ViewDataBinding  {

    public final AppBarLayout appBar;
    public final InsetFrameLayout insetLayout;
    public final ProgressBar progressBar;
    public final Space spacer;
    public final RelativeLayout container;
    public final TextView title;
    public final Toolbar toolbar;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; each
     * view argument is stored exactly as given.
     */
    protected AppBarBinding2(Object _bindingComponent, View _root,  int _localFieldCount
        , AppBarLayout appBar
        , InsetFrameLayout insetLayout
        , ProgressBar progressBar
        , Space spacer
        , RelativeLayout container
        , TextView title
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.insetLayout = insetLayout;
        this.progressBar = progressBar;
        this.spacer = spacer;
        this.container = container;
        this.title = title;
        this.toolbar = toolbar;
    }

}
