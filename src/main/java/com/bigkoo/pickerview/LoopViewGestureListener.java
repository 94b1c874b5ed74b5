/*
 * Routes fling gestures to the wheel by passing only the vertical velocity to its scrollBy and
 * ignoring the horizontal one.
 */
package com.bigkoo.pickerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        super();
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        // Returning true reports the fling as consumed.
        return true;
    }
}
