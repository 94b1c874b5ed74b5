package com.midator.app.view.Home;

import android.animation.TypeEvaluator;

/**
 * Ease-out-back evaluator for the share window's buttons: the value overshoots the end a little
 * and then settles on it.
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    /**
     * How far the curve overshoots. 1.70158 gives about a 10% overshoot.
     */
    private final float s = 1.70158f;

    /**
     * Kept for the callers; the curve is computed from the fraction alone, so a zero duration
     * cannot turn it into NaN.
     */
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float start = startValue;
        float end = endValue;
        float t = fraction - 1;
        // At fraction 0 this is start, at fraction 1 it is end.
        return start + (end - start) * (t * t * ((s + 1) * t + s) + 1);
    }
}
