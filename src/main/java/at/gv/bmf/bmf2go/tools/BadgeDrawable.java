/*
 * Draws a count badge as a filled circle with bold centred text near the top-right of its bounds,
 * and can pulse that circle as an Animatable. setCount stores the text and invalidates, and draw
 * reads the text together with progress. An ObjectAnimator writes progress through
 * progressProperty, so every animation frame triggers a redraw. The running flag is set by start
 * and cleared by the animator's end listener or by stop, so start is ignored while a pulse is
 * still playing.
 */
package at.gv.bmf.bmf2go.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import at.gv.bmf.bmf2go.R;

/**
 * A BadgeDrawable draws a badge with the given number at the top right. You can start an animation to let the badge blink.
 */
public class BadgeDrawable extends Drawable implements Animatable {

    private Paint circlePaint, textPaint;
    /**
     * Scratch rectangle that getTextBounds refills on each draw, so measuring the text does not
     * create a new Rect every frame.
     */
    private Rect textBounds = new Rect();
    private ObjectAnimator animator;
    /**
     * Empty means no badge: draw returns at once, and setCount stores empty for any count of zero
     * or less.
     */
    private String text = "";
    /**
     * Animation position between 0 and 1; only draw reads it, to scale the circle.
     */
    private float progress = 0f;
    private boolean running = false;

    /**
     * Adapter that lets ObjectAnimator drive the private progress accessors; the name string is
     * only a label.
     */
    private Property<BadgeDrawable, Float> progressProperty = new Property<BadgeDrawable, Float>(Float.class, "transformation") {
        @Override
        public Float get(final BadgeDrawable bd) {
            return bd.getProgress();
        }

        @Override
        public void set(final BadgeDrawable bd, final Float value) {
            bd.setProgress(value);
        }
    };

    /**
     * Constructs a new BadgeDrawable.
     *
     * @param context used to load the colorResources and font
     */
    public BadgeDrawable(final Context context) {
        float textSize = context.getResources().getDimension(R.dimen.toolbar_badge_text_size);
        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.earRed));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.earWhite));
        textPaint.setTypeface(Typeface.create(ResourcesCompat.getFont(context, R.font.source_sans_pro), Typeface.BOLD));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        setupAnimator();
    }

    private Float getProgress() {
        return progress;
    }

    /**
     * One 500 ms forward run plus one repeat, so a pulse lasts 1000 ms and the circle grows and
     * shrinks twice. The end listener clears running so that a later start can play again.
     */
    private void setupAnimator() {
        animator = ObjectAnimator.ofFloat(this, progressProperty, 0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500L);
        animator.setRepeatCount(1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                running = false;
            }
        });
    }

    private void setProgress(final Float newProgress) {
        progress = newProgress;
        // Invalidating here is what makes each animator update visible on screen.
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        if (text.isEmpty()) return;

        // when the text is greater than 2 characters, it gets replaced by "99+"
        Rect bounds = getBounds();
        float w = bounds.right - bounds.left;
        float h = bounds.bottom - bounds.top;

        // Maps progress to a scale that goes from 1 up to 1.5 and back: progress 0 gives 1, 0.5
        // gives 1.5, and 0.8 gives 1.2.
        float transF = progress > 0.5 ? 1 - progress : progress;
        transF++;

        // With 48 by 48 bounds and progress 0, the radius is 48 / 4 = 12 and the centre is x = 48
        // - 12 - 1 + 5 = 40, y = 12 - 5 = 7. The circle drawn then has radius (int)(12 + 0.5 + 7)
        // = 19. At progress 0.5 the radius is 18 and the centre moves to 34, 13.
        float radius = transF * (Math.max(w, h) / 2f / 2f);
        float x = w - radius - 1;
        float y = radius;
        x += 5;
        y -= 5;

        // Three or more characters, meaning a count of 100 or more, get one pixel more radius for
        // the wider 99+ label.
        int textLengthBonus = text.length() <= 2 ? 7 : 8;
        canvas.drawCircle(x, y, (int) (radius + 0.5 + textLengthBonus), circlePaint);

        // The stored text is measured, not 99+. Half its height is added to y so the baseline
        // centres the glyphs vertically on the circle.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        float textY = y + textHeight / 2;

        if (text.length() > 2) {
            canvas.drawText("99+", x, textY, textPaint);
        } else {
            canvas.drawText(text, x, textY, textPaint);
        }
    }

    @Override
    public void setAlpha(final int alpha) {
        // no custom alpha handling
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // no custom colorFilter handling
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Updates the text and invalidates the drawable, so it gets changed on the next draw during the system's animationframe.
     * The given count will be transformed to a string and in draw displayed.
     *
     * @param text number which gets displayed on the Badge
     */
    public void setCount(final int text) {
        this.text = text > 0 ? Integer.toString(text) : "";
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // A repeated start while a pulse is running does nothing, so a pulse never restarts
        // midway.
        if (running) return;

        timber.log.Timber.i("start animation");

        running = true;
        animator.start();

        invalidateSelf();
    }

    @Override
    public void stop() {
        // Ending the animator jumps progress to 1, which is normal size, and its end listener
        // clears running; in the other case the flag is reset and the badge redrawn directly.
        if (isRunning() && animator.isRunning()) {
            animator.end();
        } else {
            running = false;
            invalidateSelf();
        }
    }
}
