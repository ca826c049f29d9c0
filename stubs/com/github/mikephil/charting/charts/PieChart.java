// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart (served only on
// JitPack): a View that draws the entries of a PieData as slices (a donut while the hole is on),
// with slice gaps, a highlighted slice reaching out, optional value/label texts, legend and
// description, the Y animation, tap to highlight and drag to rotate.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

/**
 * Draws the entries of a PieData as a pie, or as a donut while the hole is on, with gaps between
 * slices, a highlighted slice pushed outward, value and label texts, a one-row legend and a
 * description, and handles taps to highlight and drags to rotate. Unlike MPAndroidChart, where
 * PieChart extends ViewGroup through PieRadarChartBase and Chart, this stub extends View directly.
 */
public class PieChart extends View {
    private static final int BITMAP_FALLBACK_SIZE = 512;

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleAlpha = 100;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSizeSp = 13f;
    private boolean usePercentValues;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float extraLeftOffsetDp;
    private float extraRightOffsetDp;
    private float extraTopOffsetDp;
    private float extraBottomOffsetDp;
    private float rotationAngle = 270f;

    /** Index of the highlighted entry, or -1. */
    private int highlightedIndex = -1;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    // touch state
    private float touchStartX;
    private float touchStartY;
    private float touchStartAngle;
    private float rotationAtTouchStart;
    private boolean dragging;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    //region data and options

    public void setData(PieData data) {
        this.data = data;
        highlightedIndex = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlightedIndex = -1;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    /** Radius of the half transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadiusPercent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeSp) {
        entryLabelTextSizeSp = sizeSp;
    }

    /** Values are written as percent of the total instead of as they are. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Angle in degrees where the first slice starts, clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = normalizeAngle(angle);
        invalidate();
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /** Extra space left of the chart, in dp. */
    public void setExtraLeftOffset(float offsetDp) {
        extraLeftOffsetDp = offsetDp;
    }

    /** Extra space right of the chart, in dp. */
    public void setExtraRightOffset(float offsetDp) {
        extraRightOffsetDp = offsetDp;
    }

    public void setExtraTopOffset(float offsetDp) {
        extraTopOffsetDp = offsetDp;
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffsetDp = offsetDp;
    }

    /**
     * Highlights the entry at index x of data set dataSetIndex (a pie has one set: 0), or clears the
     * highlight for an index that has no entry. No selection listener is kept here, so callListener
     * has nothing to call.
     */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        // Unlike MPAndroidChart, which calls the OnChartValueSelectedListener when callListener is
        // true, this stub keeps no listener and ignores that argument.
        final PieDataSet set = data == null ? null : data.getDataSet();
        if (Float.isNaN(x) || dataSetIndex != 0 || set == null
                || x < 0 || (int) x >= set.getEntryCount()) {
            highlightedIndex = -1;
        } else {
            highlightedIndex = (int) x;
        }
        invalidate();
    }

    public boolean valuesToHighlight() {
        return highlightedIndex >= 0;
    }

    /** Grows the slices from nothing to their full angles over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    /**
     * The chart drawn on its background (white without one) into a new bitmap of the view's size,
     * or of 512 x 512 pixels while the view has not been laid out.
     */
    public Bitmap getChartBitmap() {
        int width = getWidth();
        int height = getHeight();
        // Falls back to 512 x 512 pixels while the view has no size. MPAndroidChart passes the
        // zero size straight to Bitmap.createBitmap, which throws IllegalArgumentException.
        if (width <= 0 || height <= 0) {
            width = BITMAP_FALLBACK_SIZE;
            height = BITMAP_FALLBACK_SIZE;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Drawable background = getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        drawChart(canvas, width, height);
        return bitmap;
    }

    //endregion

    //region drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas, getWidth(), getHeight());
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }

    private boolean hasData() {
        return data != null && data.getDataSet() != null && data.getDataSet().getEntryCount() > 0;
    }

    /** Legend row height in pixels, 0 while the legend is off or there is nothing to list. */
    private float legendHeight() {
        return legend.isEnabled() && hasData() ? sp(12f) + dp(10f) : 0f;
    }

    /** Circle the pie fills, after padding, extra offsets, legend and the selection shift. */
    private boolean computeCircle(int width, int height, float[] out) {
        final PieDataSet set = data.getDataSet();
        final float left = getPaddingLeft() + dp(extraLeftOffsetDp);
        final float right = width - getPaddingRight() - dp(extraRightOffsetDp);
        final float top = getPaddingTop() + dp(extraTopOffsetDp);
        final float bottom = height - getPaddingBottom() - dp(extraBottomOffsetDp) - legendHeight();
        final float shift = dp(set.getSelectionShift());
        final float radius = Math.min(right - left, bottom - top) / 2f - Math.max(shift, 0f);
        if (radius <= 0f) {
            return false;
        }
        out[0] = (left + right) / 2f;
        out[1] = (top + bottom) / 2f;
        out[2] = radius;
        return true;
    }

    private void drawChart(Canvas canvas, int width, int height) {
        if (!hasData() || data.getYValueSum() <= 0f) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(sp(12f));
            canvas.drawText(noDataText, width / 2f, height / 2f, textPaint);
            return;
        }
        final float[] circle = new float[3];
        if (!computeCircle(width, height, circle)) {
            return;
        }
        final float cx = circle[0];
        final float cy = circle[1];
        final float radius = circle[2];
        final PieDataSet set = data.getDataSet();
        final float total = set.getYValueSum();
        final float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;

        int visibleSlices = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (Math.abs(set.getEntryForIndex(i).getValue()) > 0f) {
                visibleSlices++;
            }
        }
        final float space = visibleSlices > 1 ? dp(set.getSliceSpace()) : 0f;

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            final float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            if (sweep > 0f) {
                final float outer = i == highlightedIndex ? radius + dp(set.getSelectionShift()) : radius;
                slicePaint.setColor(set.getColor(i));
                drawSlice(canvas, cx, cy, outer, holeRadius, angle, sweep, space);
            }
            angle += sweep;
        }

        if (drawHole) {
            final float transparentRadius = radius * transparentCircleRadiusPercent / 100f;
            if (transparentRadius > holeRadius) {
                // half transparent ring around the hole
                holePaint.setColor(holeColor);
                holePaint.setAlpha(transparentCircleAlpha * Color.alpha(holeColor) / 255);
                path.reset();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(cx, cy, transparentRadius, Path.Direction.CW);
                path.addCircle(cx, cy, holeRadius, Path.Direction.CW);
                canvas.drawPath(path, holePaint);
            }
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }

        drawTexts(canvas, cx, cy, radius, holeRadius);
        drawLegend(canvas, width, height);
        drawDescription(canvas, width, height);
    }

    private void drawSlice(Canvas canvas, float cx, float cy, float outer, float inner,
                           float start, float sweep, float space) {
        // the gap is taken off at the outer edge and, on a donut, at the inner edge
        final float outerGap = outer > 0f ? (float) Math.toDegrees(space / outer) : 0f;
        final float outerSweep = sweep - outerGap;
        if (outerSweep <= 0f) {
            return;
        }
        path.reset();
        path.setFillType(Path.FillType.WINDING);
        oval.set(cx - outer, cy - outer, cx + outer, cy + outer);
        if (outerSweep >= 359.99f) {
            path.addCircle(cx, cy, outer, Path.Direction.CW);
            if (inner > 0f) {
                path.addCircle(cx, cy, inner, Path.Direction.CCW);
            }
            canvas.drawPath(path, slicePaint);
            return;
        }
        path.arcTo(oval, start + outerGap / 2f, outerSweep, true);
        final float innerGap = inner > 0f ? (float) Math.toDegrees(space / inner) : 0f;
        final float innerSweep = sweep - innerGap;
        if (inner > 0f && innerSweep > 0f) {
            oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
            path.arcTo(oval, start + innerGap / 2f + innerSweep, -innerSweep, false);
        } else {
            path.lineTo(cx, cy);
        }
        path.close();
        canvas.drawPath(path, slicePaint);
    }

    private void drawTexts(Canvas canvas, float cx, float cy, float radius, float holeRadius) {
        final PieDataSet set = data.getDataSet();
        final boolean drawValues = set.isDrawValuesEnabled();
        if (!drawValues && !drawEntryLabels) {
            return;
        }
        final float total = set.getYValueSum();
        final float textRadius = holeRadius > 0f ? (radius + holeRadius) / 2f : radius * 0.6f;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            final PieEntry entry = set.getEntryForIndex(i);
            final float sweep = Math.abs(entry.getValue()) / total * 360f * phaseY;
            if (sweep > 0f) {
                final double middle = Math.toRadians(angle + sweep / 2f);
                final float x = cx + (float) Math.cos(middle) * textRadius;
                float y = cy + (float) Math.sin(middle) * textRadius;
                if (drawValues) {
                    textPaint.setColor(data.getValueTextColor());
                    textPaint.setTextSize(sp(data.getValueTextSize()));
                    canvas.drawText(formatValue(entry.getValue(), total), x, y, textPaint);
                    y += textPaint.getTextSize();
                }
                if (drawEntryLabels && entry.getLabel() != null) {
                    textPaint.setColor(entryLabelColor);
                    textPaint.setTextSize(sp(entryLabelTextSizeSp));
                    canvas.drawText(entry.getLabel(), x, y, textPaint);
                }
            }
            angle += sweep;
        }
    }

    private String formatValue(float value, float total) {
        if (usePercentValues) {
            return String.format(Locale.getDefault(), "%.1f %%", value / total * 100f);
        }
        if (value == Math.rint(value)) {
            return String.format(Locale.getDefault(), "%d", (long) value);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    private void drawLegend(Canvas canvas, int width, int height) {
        if (!legend.isEnabled()) {
            return;
        }
        final PieDataSet set = data.getDataSet();
        final float textSize = sp(12f);
        final float box = textSize * 0.8f;
        final float baseline = height - getPaddingBottom() - dp(5f);
        float x = getPaddingLeft() + dp(5f);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        for (int i = 0; i < set.getEntryCount(); i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, slicePaint);
            x += box + dp(4f);
            final String label = set.getEntryForIndex(i).getLabel();
            if (label != null) {
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label);
            }
            x += dp(8f);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawDescription(Canvas canvas, int width, int height) {
        if (!description.isEnabled() || description.getText().isEmpty()) {
            return;
        }
        textPaint.setTextSize(sp(8f));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.BLACK);
        canvas.drawText(description.getText(),
                width - getPaddingRight() - dp(5f), height - getPaddingBottom() - dp(5f), textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    //endregion

    //region touch

    private static float normalizeAngle(float angle) {
        float a = angle % 360f;
        return a < 0f ? a + 360f : a;
    }

    /** Angle of a point around the centre, clockwise from 3 o'clock like the drawing. */
    private float angleOf(float x, float y, float cx, float cy) {
        return normalizeAngle((float) Math.toDegrees(Math.atan2(y - cy, x - cx)));
    }

    /** Index of the slice under the point, or -1. */
    private int entryIndexAt(float x, float y) {
        final float[] circle = new float[3];
        if (!hasData() || !computeCircle(getWidth(), getHeight(), circle)) {
            return -1;
        }
        final float distance = (float) Math.hypot(x - circle[0], y - circle[1]);
        final float holeRadius = drawHole ? circle[2] * holeRadiusPercent / 100f : 0f;
        if (distance > circle[2] || distance < holeRadius) {
            return -1;
        }
        final PieDataSet set = data.getDataSet();
        final float total = set.getYValueSum();
        final float touched = normalizeAngle(angleOf(x, y, circle[0], circle[1]) - rotationAngle);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            final float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            if (sweep > 0f && touched >= start && touched < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData() || (!rotationEnabled && !highlightPerTapEnabled)) {
            return super.onTouchEvent(event);
        }
        final float cx = getWidth() / 2f;
        final float cy = getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartY = event.getY();
                touchStartAngle = angleOf(event.getX(), event.getY(), cx, cy);
                rotationAtTouchStart = rotationAngle;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - touchStartX, event.getY() - touchStartY) > dp(8f)) {
                    dragging = rotationEnabled;
                    if (dragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    setRotationAngle(rotationAtTouchStart
                            + angleOf(event.getX(), event.getY(), cx, cy) - touchStartAngle);
                }
                return true;
            // The rotation stops as soon as the finger lifts. MPAndroidChart's pie has drag
            // deceleration on by default, so after a fast drag it keeps turning and slows down.
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTapEnabled) {
                    final int index = entryIndexAt(event.getX(), event.getY());
                    // tapping the highlighted slice again, or outside the pie, clears it
                    highlightValue(index == highlightedIndex ? -1 : index, 0, true);
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    //endregion
}
