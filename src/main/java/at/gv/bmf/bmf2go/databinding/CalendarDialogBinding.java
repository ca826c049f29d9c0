/*
 * Holds the close button and the calendar view of a calendar dialog for a concrete subclass; no
 * variables are bound.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class CalendarDialogBinding extends ViewDataBinding {
    public final Button closeButton;
    public final MaterialCalendarView calendarView;

    /**
     * Stores both views unchanged, and the parent receives the root and the observed field count.
     */
    protected CalendarDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button closeButton
    , MaterialCalendarView calendarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.calendarView = calendarView;
    }
}
