/*
 * Holds the views of a search screen: a toolbar, an autocomplete search input, two images, a card
 * and a calendar view inside a frame container. It only stores the references a subclass passes in
 * and declares no bindable variables or inflate helpers.
 */
package at.gv.bmf.bmf2go.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public abstract class CalendarSearchBinding extends ViewDataBinding {
  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final CardView cardView;

  public final MaterialCalendarView calendarView;

  public final FrameLayout container;

  public final AutoCompleteTextView searchInput;

  public final Toolbar toolbar;

  protected CalendarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, ImageView imageTwo, CardView cardView,
      MaterialCalendarView calendarView, FrameLayout container, AutoCompleteTextView searchInput,
      Toolbar toolbar) {
    // The base class records the root and the observed-field count before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.cardView = cardView;
    this.calendarView = calendarView;
    this.container = container;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }
}
