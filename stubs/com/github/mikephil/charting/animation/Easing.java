// Stands in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (served only on
// JitPack): the easing curves the chart animations take.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    /** Quadratic: speeds up to the middle, then slows down. */
    public static final EasingFunction EaseInOutQuad = input -> {
        final float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        final float u = t - 1f;
        return -0.5f * (u * (u - 2f) - 1f);
    };
}
