/*
 * Draws a wheel of adapter items and keeps its position as a start index plus a pixel offset.
 * Touch moves the offset directly, while flings and settling run as chains of steps posted to a
 * main-thread Handler. The future field keeps at most one chain alive at a time, and every new
 * chain or touch cancels the old one. The Handler also turns three message codes into a redraw, a
 * settle or a call to the listener. Setting the adapter or the current item stops any motion and
 * resets the offset to zero, and setCurrentItem clamps against the adapter's count, so the adapter
 * has to be set first.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * A vertical wheel of text items. The item on the middle line is the current one. A drag moves
 * the wheel, a fling keeps it turning (InertiaTimerTask), and when it stops it settles on the
 * nearest item and tells the OnItemSelectedListener.
 *
 * Position: totalScrollY pixels past initPosition, so the current item is initPosition +
 * round(totalScrollY / itemHeight). All scrolling runs on the main thread.
 */
public class WheelView extends View {

    /** Message: redraw. */
    static final int MSG_INVALIDATE = 1000;
    /** Message: scroll to the nearest item. */
    static final int MSG_SETTLE = 2000;
    /** Message: the wheel rests on an item. */
    static final int MSG_SELECTED = 3000;

    /** Items shown at once; odd so that one sits on the middle line. */
    private static final int VISIBLE_ITEMS = 7;
    /** Milliseconds between two steps of a fling or a settle. */
    private static final long STEP_MS = 10;

    /**
     * Bound to the main looper, so every step and message reads and writes the scroll fields on
     * the main thread.
     */
    final Handler handler;
    /**
     * Pixels scrolled past initPosition; a positive value moves towards later items.
     */
    int totalScrollY;
    /**
     * When true, indices wrap modulo the item count instead of being clamped, and a drag has no
     * end limit.
     */
    boolean isLoop;
    /**
     * Row height in pixels, 2.4 times the 16sp text size; every pixel-to-index conversion divides
     * by it.
     */
    float itemHeight;
    /**
     * Index shown on the middle line while totalScrollY is 0.
     */
    int initPosition;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final GestureDetector gestureDetector;
    /**
     * The step chain now running, or null; a chain stops itself as soon as it is no longer this
     * value.
     */
    private Runnable future;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last raw Y of the finger; the next field keeps the sub-pixel part of a drag, so moves of
     * under a pixel per event still add up.
     */
    private float previousY;
    private float dragRemainder;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(Color.parseColor("#999999"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#dddddd"));
        // At least one pixel, so the lines stay visible on low-density screens.
        linePaint.setStrokeWidth(Math.max(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
        // An item is a little over twice as tall as its text.
        itemHeight = textSize * 2.4f;

        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_INVALIDATE:
                        invalidate();
                        return true;
                    case MSG_SETTLE:
                        settle();
                        return true;
                    // Reports the index the wheel rests on; settle sends this once it reaches its
                    // target.
                    case MSG_SELECTED:
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(getCurrentItem());
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        // The result of this detector in onTouchEvent decides whether an UP event settles the
        // wheel.
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        cancelFuture();
        this.adapter = adapter;
        // The new adapter starts at rest. A start index past the new end moves to the last item,
        // e.g. a day wheel on index 30 given 28 items moves to 27.
        totalScrollY = 0;
        int count = getItemsCount();
        if (initPosition >= count) {
            initPosition = Math.max(0, count - 1);
        }
        // requestLayout is needed because onMeasure takes the width from the item texts.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        cancelFuture();
        int count = getItemsCount();
        if (count == 0) {
            initPosition = 0;
        } else if (isLoop) {
            // Wraps negative values too: with 12 items, -1 gives ((-1 % 12) + 12) % 12 = 11.
            initPosition = ((currentItem % count) + count) % count;
        } else {
            initPosition = Math.max(0, Math.min(count - 1, currentItem));
        }
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Rounds the offset to whole rows: with itemHeight 100 and totalScrollY 160, the index is
        // initPosition + 2.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        // Without looping, an offset past either end still reports the first or the last item.
        return Math.max(0, Math.min(count - 1, index));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    /**
     * Starts the inertia of a fling; velocityY is the finger's speed in pixels per second,
     * positive downwards (towards the earlier items).
     */
    void scrollBy(float velocityY) {
        // Runs the inertia task as a step chain that replaces any chain already running.
        schedule(new InertiaTimerTask(this, velocityY));
    }

    /**
     * Stops the running fling or settle.
     */
    void cancelFuture() {
        if (future != null) {
            // Removing the callback drops a queued step; clearing future also keeps a step that is
            // running now from posting again.
            handler.removeCallbacks(future);
            future = null;
        }
    }

    /**
     * Runs step every STEP_MS on the main thread until cancelFuture is called.
     */
    private void schedule(final Runnable step) {
        cancelFuture();
        future = new Runnable() {
            @Override
            public void run() {
                // A replaced or cancelled chain exits here, even when one of its posts was still
                // queued.
                if (future != this) {
                    return;
                }
                step.run();
                // Checked again because step.run may have cancelled this chain, as settle's step
                // does when it arrives, or scheduled a new one.
                if (future == this) {
                    handler.postDelayed(this, STEP_MS);
                }
            }
        };
        // The first step runs on a later pass of the main loop, not inside this call.
        handler.post(future);
    }

    /**
     * Scrolls to the nearest item (within the ends when the wheel does not loop), then reports it.
     */
    private void settle() {
        int count = getItemsCount();
        // Nearest whole row to the current offset.
        int k = Math.round(totalScrollY / itemHeight);
        if (!isLoop && count > 0) {
            // Keeps the target inside the items: with 10 items and initPosition 3, k is clamped to
            // -3..6.
            k = Math.max(-initPosition, Math.min(count - 1 - initPosition, k));
        }
        final int target = Math.round(k * itemHeight);
        schedule(new Runnable() {
            @Override
            public void run() {
                // Each step covers a fifth of the distance left, at least one pixel: from 100 px
                // the steps are 20, 16, 12 and so on, and within one pixel it snaps to the target.
                int remaining = target - totalScrollY;
                if (Math.abs(remaining) <= 1) {
                    totalScrollY = target;
                    cancelFuture();
                    invalidate();
                    // Sent as a message, so the listener runs after this step has returned, not
                    // inside it.
                    handler.sendEmptyMessage(MSG_SELECTED);
                    return;
                }
                int step = (int) (remaining * 0.2f);
                if (step == 0) {
                    step = remaining > 0 ? 1 : -1;
                }
                totalScrollY += step;
                invalidate();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch stops any running fling or settle, so the finger takes over at the
                // current offset.
                cancelFuture();
                previousY = event.getRawY();
                dragRemainder = 0;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking the vertical moves away from this
                    // wheel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger up gives a positive dy and scrolls towards later items; the
                // part cut off by the int cast is carried to the next move.
                float dy = previousY - event.getRawY() + dragRemainder;
                previousY = event.getRawY();
                int move = (int) dy;
                dragRemainder = dy - move;
                totalScrollY += move;
                if (!isLoop) {
                    // The wheel may be pulled a quarter item past either end.
                    float top = (-initPosition - 0.25f) * itemHeight;
                    // With 10 items, initPosition 3 and itemHeight 100, the offset stays within
                    // -325..625 pixels.
                    float bottom = (getItemsCount() - 1 - initPosition + 0.25f) * itemHeight;
                    if (totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if (totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                // A fling settles by itself when its inertia runs out.
                if (!fling) {
                    settle();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still comes to rest on a whole item.
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the step chain, so nothing keeps posting to the main thread after the view leaves
        // its window.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        int count = getItemsCount();
        // The width is taken from at most the first 100 texts.
        for (int i = 0; i < count && i < 100; i++) {
            maxText = Math.max(maxText, centerPaint.measureText(itemText(i)));
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int width = (int) maxText + 2 * padding + getPaddingLeft() + getPaddingRight();
        // The height fits VISIBLE_ITEMS rows plus padding; resolveSize then applies the parent's
        // limits.
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines frame the middle row, half a row above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Splits the offset into whole rows and a fraction: totalScrollY 250 with itemHeight 100
        // gives base 2 and frac 0.5, so every row sits half a row above its slot.
        float pos = totalScrollY / itemHeight;
        int base = (int) Math.floor(pos);
        float frac = pos - base;
        // One row more than half the visible count on each side, so rows sliding in at the edges
        // are drawn; with 7 visible, k runs from -4 to 4.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + base + k;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float distance = k - frac;
            float y = centerY + distance * itemHeight;
            // Only a row less than half a row from the centre uses the darker, larger paint.
            Paint paint = Math.abs(distance) < 0.5f ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the text vertically on y.
            canvas.drawText(itemText(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    /**
     * Reached only after a count above zero, so the adapter is set here; a null item shows as
     * empty text.
     */
    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : String.valueOf(item);
    }
}
