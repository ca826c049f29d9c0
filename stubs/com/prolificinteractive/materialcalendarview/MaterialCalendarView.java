// Stands in for material-calendarview 2.x's com.prolificinteractive.materialcalendarview
// .MaterialCalendarView (2.x is not served; the served 1.4.3 is support-library based and has the
// older java.util API). A ViewGroup that shows one month as a grid of day cells under a title with
// arrows to the previous and next month; a tap selects or deselects a day (NONE/SINGLE/MULTIPLE),
// days outside the minimum/maximum set through state().edit()...commit() cannot be picked.
// Listeners hear the user's taps and every change of the shown month; selection changes made in
// code (setSelectedDate, setDateSelected, clearSelection) are not reported, so callers may make them
// from inside a listener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Months change only through the arrow buttons and the goTo/setCurrentDate calls, with no
 * animation; the library pages months in a ViewPager, so it also changes month when the user
 * swipes and scrolls smoothly between months.
 */
public class MaterialCalendarView extends android.view.ViewGroup {

    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private static final int DEFAULT_TILE_DP = 44;
    private static final int DAYS_PER_WEEK = 7;
    private static final int WEEKS = 6;
    /** Title row, week day row and six weeks. */
    private static final int ROWS = WEEKS + 2;
    private static final int TEXT_COLOR = 0xDE000000;
    private static final int SECONDARY_TEXT_COLOR = 0x8A000000;
    private static final int DISABLED_TEXT_COLOR = 0x42000000;

    private final TextView titleView;
    private final TextView previousButton;
    private final TextView nextButton;
    private final TextView[] weekDayViews = new TextView[DAYS_PER_WEEK];
    private final DayView[] dayViews = new DayView[DAYS_PER_WEEK * WEEKS];

    /** First day of the month shown. */
    private LocalDate currentMonth;
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private CharSequence[] monthTitles;
    private int selectionColor;
    private State state;

    private int tileWidth;
    private int tileHeight;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // The attributes are handed only to the superclass, so XML settings that the library reads
        // (mcv_selectionColor, mcv_showOtherDates, mcv_firstDayOfWeek and the like) have no effect
        // here; only the setters and state().edit() change the calendar.
        super(context, attrs);
        setClipToPadding(false);
        selectionColor = resolveAccentColor(context);
        state = new State(new StateBuilder());

        titleView = createText(16f, TEXT_COLOR);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(titleView);
        previousButton = createText(24f, TEXT_COLOR);
        previousButton.setText("\u2039");
        previousButton.setOnClickListener(v -> goToMonth(currentMonth.minusMonths(1), true));
        addView(previousButton);
        nextButton = createText(24f, TEXT_COLOR);
        nextButton.setText("\u203A");
        nextButton.setOnClickListener(v -> goToMonth(currentMonth.plusMonths(1), true));
        addView(nextButton);
        for (int i = 0; i < weekDayViews.length; i++) {
            weekDayViews[i] = createText(12f, SECONDARY_TEXT_COLOR);
            addView(weekDayViews[i]);
        }
        for (int i = 0; i < dayViews.length; i++) {
            final DayView dayView = new DayView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            dayView.setOnClickListener(v -> onDayClicked((DayView) v));
            dayViews[i] = dayView;
            addView(dayView);
        }

        currentMonth = LocalDate.now().withDayOfMonth(1);
        refresh();
    }

    private TextView createText(float sizeSp, int color) {
        final TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setMaxLines(1);
        return view;
    }

    private static int resolveAccentColor(Context context) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.rgb(0, 150, 136);
    }

    //region listeners

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    //endregion

    //region selection

    public void setSelectionMode(int mode) {
        switch (mode) {
            case SELECTION_MODE_NONE:
                selectedDates.clear();
                break;
            case SELECTION_MODE_SINGLE:
                // keep only the latest selection
                while (selectedDates.size() > 1) {
                    selectedDates.remove(0);
                }
                break;
            case SELECTION_MODE_MULTIPLE:
                break;
            default:
                // The library also has a range mode (SELECTION_MODE_RANGE) with its own listener;
                // this stub defines no such mode and throws for that value as for any other
                // unknown one.
                throw new IllegalArgumentException("Unknown selection mode " + mode);
        }
        selectionMode = mode;
        refresh();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void clearSelection() {
        selectedDates.clear();
        refresh();
    }

    /** Selects or deselects the day; in single mode a selection replaces the one before. */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            if (selectionMode == SELECTION_MODE_SINGLE) {
                selectedDates.clear();
            }
            selectedDates.remove(day);
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        refresh();
    }

    public void setDateSelected(LocalDate date, boolean selected) {
        setDateSelected(CalendarDay.from(date), selected);
    }

    /** Makes the day the only selected one; null clears the selection. */
    public void setSelectedDate(CalendarDay day) {
        selectedDates.clear();
        if (day != null) {
            selectedDates.add(day);
        }
        refresh();
    }

    public void setSelectedDate(LocalDate date) {
        setSelectedDate(CalendarDay.from(date));
    }

    /** The latest selected day, or null. */
    public CalendarDay getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(selectedDates.size() - 1);
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    private void onDayClicked(DayView view) {
        final CalendarDay day = view.day;
        if (day == null || selectionMode == SELECTION_MODE_NONE || !day.isInRange(state.minDate, state.maxDate)) {
            return;
        }
        final boolean selected = !selectedDates.contains(day);
        if (selected && selectionMode == SELECTION_MODE_SINGLE) {
            selectedDates.clear();
        }
        if (selected) {
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        refresh();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, selected);
        }
    }

    //endregion

    //region shown month

    /** Shows the month of the day (kept within the minimum and maximum); null does nothing. */
    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            goToMonth(day.getDate().withDayOfMonth(1), true);
        }
    }

    public void setCurrentDate(LocalDate date) {
        setCurrentDate(CalendarDay.from(date));
    }

    /** First day of the month shown. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(currentMonth);
    }

    public void goToPrevious() {
        goToMonth(currentMonth.minusMonths(1), true);
    }

    public void goToNext() {
        goToMonth(currentMonth.plusMonths(1), true);
    }

    private LocalDate clampMonth(LocalDate month) {
        if (state.minDate != null && month.isBefore(state.minDate.getDate().withDayOfMonth(1))) {
            return state.minDate.getDate().withDayOfMonth(1);
        }
        if (state.maxDate != null && month.isAfter(state.maxDate.getDate().withDayOfMonth(1))) {
            return state.maxDate.getDate().withDayOfMonth(1);
        }
        return month;
    }

    private void goToMonth(LocalDate month, boolean notify) {
        final LocalDate target = clampMonth(month);
        if (target.equals(currentMonth)) {
            return;
        }
        currentMonth = target;
        refresh();
        if (notify && monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(currentMonth));
        }
    }

    /** Month names for the title, from a string array resource of twelve entries. */
    public void setTitleMonths(int arrayRes) {
        setTitleMonths(getResources().getTextArray(arrayRes));
    }

    /** Month names for the title, January first; null or fewer than twelve restores the default. */
    public void setTitleMonths(CharSequence[] monthLabels) {
        // An array that is null or has fewer than twelve labels quietly restores the default title
        // here; the library's month-array title formatter rejects such an array with an
        // IllegalArgumentException.
        monthTitles = monthLabels != null && monthLabels.length >= 12 ? monthLabels : null;
        refresh();
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        refresh();
    }

    //endregion

    //region state

    public State state() {
        return state;
    }

    private void commit(State newState) {
        state = newState;
        goToMonth(currentMonth, true);
        refresh();
        requestLayout();
    }

    /** The calendar's settings: minimum and maximum day and the first day of the week. */
    public class State {
        private final CalendarDay minDate;
        private final CalendarDay maxDate;
        private final DayOfWeek firstDayOfWeek;

        private State(StateBuilder builder) {
            minDate = builder.minDate;
            maxDate = builder.maxDate;
            firstDayOfWeek = builder.firstDayOfWeek;
        }

        /** A builder holding these settings; its commit() applies them to the calendar. */
        public StateBuilder edit() {
            return new StateBuilder(this);
        }

        public CalendarDay getMinimumDate() {
            return minDate;
        }

        public CalendarDay getMaximumDate() {
            return maxDate;
        }

        public DayOfWeek getFirstDayOfWeek() {
            return firstDayOfWeek;
        }
    }

    public class StateBuilder {
        private CalendarDay minDate;
        private CalendarDay maxDate;
        private DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

        public StateBuilder() {
        }

        private StateBuilder(State state) {
            minDate = state.minDate;
            maxDate = state.maxDate;
            firstDayOfWeek = state.firstDayOfWeek;
        }

        /** Earliest day that can be picked; null for none. */
        public StateBuilder setMinimumDate(CalendarDay day) {
            minDate = day;
            return this;
        }

        public StateBuilder setMinimumDate(LocalDate date) {
            return setMinimumDate(CalendarDay.from(date));
        }

        /** Latest day that can be picked; null for none. */
        public StateBuilder setMaximumDate(CalendarDay day) {
            maxDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            return setMaximumDate(CalendarDay.from(date));
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            firstDayOfWeek = day;
            return this;
        }

        /** Applies the settings; the month shown moves into the allowed range if it lies outside. */
        public void commit() {
            MaterialCalendarView.this.commit(new State(this));
        }
    }

    //endregion

    //region drawing

    private void refresh() {
        final int year = currentMonth.getYear();
        final int month = currentMonth.getMonthValue();
        if (monthTitles != null) {
            titleView.setText(monthTitles[month - 1] + " " + year);
        } else {
            titleView.setText(currentMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        }
        final LocalDate firstShown = currentMonth.withDayOfMonth(1);
        previousButton.setEnabled(state.minDate == null
                || state.minDate.getDate().withDayOfMonth(1).isBefore(firstShown));
        nextButton.setEnabled(state.maxDate == null
                || state.maxDate.getDate().withDayOfMonth(1).isAfter(firstShown));
        previousButton.setTextColor(previousButton.isEnabled() ? TEXT_COLOR : DISABLED_TEXT_COLOR);
        nextButton.setTextColor(nextButton.isEnabled() ? TEXT_COLOR : DISABLED_TEXT_COLOR);

        final DayOfWeek firstDay = state.firstDayOfWeek;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            weekDayViews[i].setText(firstDay.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }

        final int offset = (firstShown.getDayOfWeek().getValue() - firstDay.getValue() + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        final LocalDate start = firstShown.minusDays(offset);
        final LocalDate today = LocalDate.now();
        for (int i = 0; i < dayViews.length; i++) {
            final LocalDate date = start.plusDays(i);
            final CalendarDay day = CalendarDay.from(date);
            final DayView view = dayViews[i];
            final boolean inMonth = date.getMonthValue() == month;
            final boolean enabled = inMonth && day.isInRange(state.minDate, state.maxDate);
            final boolean selected = inMonth && selectedDates.contains(day);
            view.day = inMonth ? day : null;
            view.setVisibility(inMonth ? VISIBLE : INVISIBLE);
            view.setText(String.valueOf(date.getDayOfMonth()));
            view.setEnabled(enabled && selectionMode != SELECTION_MODE_NONE);
            view.setSelected(selected);
            view.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            view.setTextColor(selected ? Color.WHITE : enabled ? TEXT_COLOR : DISABLED_TEXT_COLOR);
            view.invalidate();
        }
    }

    /** One day cell: the day's number, on a filled circle while selected. */
    private class DayView extends TextView {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private CalendarDay day;

        DayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (isSelected()) {
                circlePaint.setColor(selectionColor);
                final float radius = Math.min(getWidth(), getHeight()) / 2f
                        - getResources().getDisplayMetrics().density * 2f;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 0f), circlePaint);
            }
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int defaultTile = Math.round(DEFAULT_TILE_DP * getResources().getDisplayMetrics().density);

        // square tiles as wide as a seventh of the width, lower when the height is limited
        tileWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? defaultTile : Math.max(0, (widthSize - horizontalPadding) / DAYS_PER_WEEK);
        tileHeight = tileWidth;
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            final int available = Math.max(0, (heightSize - verticalPadding) / ROWS);
            if (heightMode == MeasureSpec.EXACTLY || available < tileHeight) {
                tileHeight = available;
            }
        }

        final int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : tileWidth * DAYS_PER_WEEK + horizontalPadding;
        final int height = heightMode == MeasureSpec.EXACTLY
                ? heightSize : tileHeight * ROWS + verticalPadding;
        setMeasuredDimension(width, height);

        final int tileWidthSpec = MeasureSpec.makeMeasureSpec(tileWidth, MeasureSpec.EXACTLY);
        final int tileHeightSpec = MeasureSpec.makeMeasureSpec(tileHeight, MeasureSpec.EXACTLY);
        titleView.measure(MeasureSpec.makeMeasureSpec(tileWidth * (DAYS_PER_WEEK - 2), MeasureSpec.EXACTLY),
                tileHeightSpec);
        previousButton.measure(tileWidthSpec, tileHeightSpec);
        nextButton.measure(tileWidthSpec, tileHeightSpec);
        for (TextView view : weekDayViews) {
            view.measure(tileWidthSpec, tileHeightSpec);
        }
        for (DayView view : dayViews) {
            view.measure(tileWidthSpec, tileHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        final int left = getPaddingLeft() + Math.max(0, (contentWidth - tileWidth * DAYS_PER_WEEK) / 2);
        int top = getPaddingTop();
        layoutTile(previousButton, left, top, 1);
        layoutTile(titleView, left + tileWidth, top, DAYS_PER_WEEK - 2);
        layoutTile(nextButton, left + tileWidth * (DAYS_PER_WEEK - 1), top, 1);
        top += tileHeight;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            layoutTile(weekDayViews[i], left + tileWidth * i, top, 1);
        }
        top += tileHeight;
        for (int i = 0; i < dayViews.length; i++) {
            layoutTile(dayViews[i], left + tileWidth * (i % DAYS_PER_WEEK), top + tileHeight * (i / DAYS_PER_WEEK), 1);
        }
    }

    private void layoutTile(View view, int left, int top, int columns) {
        view.layout(left, top, left + tileWidth * columns, top + tileHeight);
    }

    //endregion
}
