/*
 * Binds a single-choice row (container, radio button, label and subtitle) to four variables: a
 * selected flag, a list position, an OccupationGroupEntity and a ChildSelectionListener. The
 * variables are set through abstract setters that an implementing subclass provides.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import at.gv.bmf.bmf2go.storage.db.entity.OccupationGroupEntity;
import at.gv.bmf.bmf2go.ui.coredata.user.ChildSelectionListener;

public abstract class SelectionItemBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final AppCompatRadioButton radioButton;

    public final TextView label;

    public final TextView subtitle;

    /**
     * Boxed types, so these stay null until the matching setter is called.
     */
    protected Boolean selected;

    protected Integer position;

    protected OccupationGroupEntity entity;

    /**
     * Despite its name, this holds a ChildSelectionListener, which the subclass can use to report
     * a choice made on this row.
     */
    protected ChildSelectionListener viewModel;

    protected SelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, AppCompatRadioButton radioButton, TextView label,
        TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.radioButton = radioButton;
        this.label = label;
        this.subtitle = subtitle;
    }

    public abstract void setSelected(Boolean selected);

    public abstract void setPosition(Integer position);

    public abstract void setEntity(OccupationGroupEntity entity);

    public abstract void setViewModel(ChildSelectionListener viewModel);
}
