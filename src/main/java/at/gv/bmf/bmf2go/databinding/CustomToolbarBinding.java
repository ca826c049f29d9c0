/*
 * Gives typed access to a toolbar layout's Toolbar, title text and two image buttons; the app-bar
 * binding nests it to reach these views.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class CustomToolbarBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final ImageButton headerView;
    public final Toolbar toolbar;
    public final TextView title;

    /**
     * The menuButton argument is stored in the headerView field, so code that looks up the second
     * button must use headerView.
     */
    protected CustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton backButton, ImageButton menuButton, Toolbar toolbar, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.headerView = menuButton;
        this.toolbar = toolbar;
        this.title = title;
    }
}
