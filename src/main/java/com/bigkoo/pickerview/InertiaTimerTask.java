/*
 * Plays back one tick of a fling's inertial scroll on the wheel each time it runs. It turns the
 * remaining speed into a pixel step and moves the wheel's totalScrollY by it. A non-looping wheel
 * is clamped at its ends. The speed then drops by 20 toward zero and a redraw is requested; at 20
 * or below, the task cancels the wheel's scheduled work and posts a settle message instead.
 */
package com.bigkoo.pickerview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float currentVelocity;
    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks that the first run has not yet loaded the starting speed.
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 in either direction.
            if (Math.abs(velocityY) > 2000F) {
                currentVelocity = (velocityY > 0.0F) ? 2000 : -2000;
            } else {
                currentVelocity = velocityY;
            }
        }

        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.MSG_SETTLE);
            return;
        }

        // Pixels to move this tick: at the 2000 cap the step is 2000 * 10 / 1000 = 20, and
        // removing 20 per tick takes 99 ticks to reach the stop threshold.
        int step = (int) (currentVelocity * 10F / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - step;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within 0.3 of an item of an edge, that edge becomes the pre-step position. The check
            // below then pins the wheel there with speed ±40, which the decay cuts to ±20, so the
            // next tick settles.
            if (loopView.totalScrollY - itemHeight * 0.3 < top) {
                top = loopView.totalScrollY + step;
            } else if (loopView.totalScrollY + itemHeight * 0.3 > bottom) {
                bottom = loopView.totalScrollY + step;
            }

            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(WheelView.MSG_INVALIDATE);
    }
}
