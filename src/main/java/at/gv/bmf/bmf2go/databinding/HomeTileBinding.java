/*
 * Abstract binding for a home-screen tile card with icon, title, subtitle, arrow and badge views.
 * The constructor stores the views once, and the tile's action value is held in homeItem for
 * subclass binding.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.ui.home.HomeFragment2;

public abstract class HomeTileBinding extends ViewDataBinding {
    /**
     * No setter is declared in this class, so this stays null until a subclass or same-package
     * code assigns it.
     */
    protected HomeFragment2.HomeActions homeItem;

    public final ImageView imageIcon;
    public final TextView textTitle;
    public final ImageView imageArrow;
    public final CardView cardRoot;
    public final TextView textSubtitle;
    public final ImageView imageBadge;

    protected HomeTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon, TextView textTitle, ImageView imageArrow, CardView cardRoot,
            TextView textSubtitle, ImageView imageBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.imageArrow = imageArrow;
        this.cardRoot = cardRoot;
        this.textSubtitle = textSubtitle;
        this.imageBadge = imageBadge;
    }
}
