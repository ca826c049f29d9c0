/*
 * Holds typed references to an app bar, its toolbar and a content frame that sit under one root
 * view; a concrete subclass supplies all three through the protected constructor.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarBinding4 extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final at.gv.bmf.bmf2go.views.InsetFrameLayout contentFrame;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected AppBarBinding4(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull com.google.android.material.appbar.AppBarLayout appBar, @NonNull at.gv.bmf.bmf2go.views.InsetFrameLayout contentFrame, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        // The base class gets the root and localFieldCount, the number of observable fields the
        // subclass tracks, before the three view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }
}
