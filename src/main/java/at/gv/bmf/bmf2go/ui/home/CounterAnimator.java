package at.gv.bmf.bmf2go.ui.home;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * This class is an animator which should animate the
 * number of a counter view.
 */

final class CounterAnimator extends ValueAnimator {

    // region - variables

    private int currentValue = 0;

    @SuppressWarnings("unused")
    private static final String TAG = CounterAnimator.class.getSimpleName();

    // endregion - variables

    // region - constructors

    /**
     * Creates a new CounterAnimator instance!
     */
    private CounterAnimator() {}

    // endregion - constructor

    /**
     * Creates a new animator instance. With this method there
     * is no need to modify unnecessary properties and settings
     * of a {@link ValueAnimator} object in the view or viewmodel.
     *
     * @param value the final state of the counter view
     * @return new animator instance
     */
    static CounterAnimator createAnimator(int value) {
        // create new animator instance
        CounterAnimator counterAnimator = new CounterAnimator();

        // set the counter start and end value
        counterAnimator.setIntValues(counterAnimator.currentValue, value);

        // set the animator interpolator
        counterAnimator.setInterpolator(new DecelerateInterpolator());

        // set the animation duration
        counterAnimator.setDuration(2000);

        // Tracks the animated value so animateTo can continue from where a running or finished
        // animation stopped.
        counterAnimator.addUpdateListener(valueAnimator -> counterAnimator.currentValue = (int) valueAnimator.getAnimatedValue());

        // A new instance always starts from 0, because no update has run yet when its range is
        // set.
        return counterAnimator;
    }

    /**
     * Returns the current animation value.
     *
     * @return the animation value
     */
    int getCurrentValue() {
        // The last value the update listener saw; 0 before the first frame.
        return currentValue;
    }

    /**
     * Sets the animation range from the current value to a final state.
     *
     * @param endValue the final state
     */
    void animateTo(int endValue) {
        // Only sets the range; the caller still has to start the animation. Example: stopped at
        // 40, animateTo(100) runs from 40 to 100 over 2000 ms.
        setIntValues(currentValue, endValue);
    }
}
