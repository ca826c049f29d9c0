/*
 * Holds the views of a detail row: a clickable RelativeLayout, a content RelativeLayout, a
 * LinearLayout row and three text views. It declares no variables, so it only exposes views for an
 * implementing subclass and its callers.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailRowBinding2 extends ViewDataBinding {

    public final RelativeLayout rowButton;

    public final TextView description;

    public final RelativeLayout content;

    public final LinearLayout rowLayout;

    public final TextView title;

    public final TextView value;

    /**
     * Arguments are stored by position, not by name: header goes to rowButton, title to
     * description, footer to rowLayout, value1 to title and value2 to value.
     */
    protected DetailRowBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout header, TextView title, RelativeLayout content, LinearLayout footer,
        TextView value1, TextView value2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowButton = header;
        this.description = title;
        this.content = content;
        this.rowLayout = footer;
        this.title = value1;
        this.value = value2;
    }
}
