package com.midator.app.view.Home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

/**
 * The Home tab's lottery wheel. Each sector stands for an ad play time in seconds. The user spins
 * the wheel with a drag or a fling; it slows down evenly, and the sector that stops under the
 * pointer at the top is reported through {@link RotateListener#value(String)}.
 */
public class PieView extends View {

    /**
     * Ad play times the server offers. A sector's value is always one of these.
     */
    private static final int[] OFFERED_SECONDS = {15, 30, 45, 60};

    private static final int[] DEFAULT_SECONDS = {15, 30, 45, 60, 15, 30, 45, 60, 15, 30};

    private static final int[] COLORS = {
            Color.parseColor("#ff8a00"), Color.parseColor("#57bc6a"),
            Color.parseColor("#ffc107"), Color.parseColor("#ff595e"),
            Color.parseColor("#42a5f5"), Color.parseColor("#ab47bc"),
            Color.parseColor("#26a69a"), Color.parseColor("#ef6c00"),
            Color.parseColor("#8bc34a"), Color.parseColor("#ec407a")
    };

    /**
     * Slowing down in degrees per second squared: a fling at 1440°/s turns for 2 s.
     */
    private static final float DECELERATION = 720f;
    /**
     * A drag that ends slower than this still spins at this speed, so every spin gives a result.
     */
    private static final float MIN_SPEED = 720f;
    private static final float MAX_SPEED = 3600f;

    /**
     * The pointer sits at the top of the wheel: 270° in canvas angles (0° is 3 o'clock, clockwise).
     */
    private static final float POINTER_ANGLE = 270f;

    private int[] seconds = DEFAULT_SECONDS;
    /**
     * Start angle and sweep of each sector when the wheel is not rotated.
     */
    private float[] startAngles;
    private float[] sweepAngles;

    /**
     * Current rotation in degrees, clockwise.
     */
    private float rotation;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private RotateListener listener;
    private ValueAnimator spinAnimator;
    private VelocityTracker velocityTracker;
    private float lastTouchAngle;
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        sectorPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setFakeBoldText(true);
        setClickable(true);
        buildSectors();
    }

    /**
     * Takes the host screen's extras. k1 may list the sectors' play times, comma-separated, each
     * one of 15, 30, 45 and 60 (e.g. "15,30,45,60"); a k1 that is null or does not parse keeps the
     * default ten sectors. k2 is not used: the sectors are always of equal size.
     */
    public void setValue(String k1, String k2) {
        int[] parsedSeconds = parseSeconds(k1);
        seconds = parsedSeconds != null ? parsedSeconds : DEFAULT_SECONDS;
        buildSectors();
        invalidate();
    }

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    private static int[] parseSeconds(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length < 2 || parts.length > 12) {
            return null;
        }
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                result[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                return null;
            }
            boolean offered = false;
            for (int s : OFFERED_SECONDS) {
                if (s == result[i]) {
                    offered = true;
                }
            }
            if (!offered) {
                return null;
            }
        }
        return result;
    }

    /**
     * Lays the sectors around the wheel, the first one centred under the pointer.
     */
    private void buildSectors() {
        int n = seconds.length;
        startAngles = new float[n];
        sweepAngles = new float[n];
        for (int i = 0; i < n; i++) {
            sweepAngles[i] = 360f / n;
        }
        float angle = POINTER_ANGLE - sweepAngles[0] / 2f;
        for (int i = 0; i < n; i++) {
            startAngles[i] = angle;
            angle += sweepAngles[i];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) dp(280);
        int w = resolveSize(defaultSize, widthMeasureSpec);
        int h = resolveSize(defaultSize, heightMeasureSpec);
        // The wheel is round, so it asks for a square unless the sizes are fixed.
        int size = Math.min(w, h);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? w : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? h : size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx - getPaddingLeft(), cy - getPaddingTop()) - borderPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < seconds.length; i++) {
            sectorPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, startAngles[i], sweepAngles[i], true, sectorPaint);
            canvas.drawArc(oval, startAngles[i], sweepAngles[i], true, borderPaint);
        }
        // Each label sits on its sector's middle line, its top towards the rim.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < seconds.length; i++) {
            float mid = startAngles[i] + sweepAngles[i] / 2f;
            canvas.save();
            canvas.rotate(mid + 90f, cx, cy);
            canvas.drawText(seconds[i] + "秒", cx, cy - radius * 0.68f - (fm.ascent + fm.descent) / 2f, textPaint);
            canvas.restore();
        }
        canvas.restore();

        sectorPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.18f, sectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Grabbing the wheel stops a spin; the stopped spin reports nothing.
                stopSpin();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = touchAngle(downX, downY);
                dragging = false;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                float x = event.getX();
                float y = event.getY();
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                float angle = touchAngle(x, y);
                if (dragging) {
                    rotation = normalize(rotation + angleDelta(lastTouchAngle, angle));
                    invalidate();
                }
                lastTouchAngle = angle;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float speed = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000, 20000f);
                    speed = angularSpeed(event.getX(), event.getY(),
                            velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                }
                float x = event.getX();
                float y = event.getY();
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    rotation = normalize(rotation + angleDelta(lastTouchAngle, touchAngle(x, y)));
                    float direction = Math.signum(speed);
                    if (direction == 0) {
                        direction = Math.signum(angleDelta(touchAngle(downX, downY), touchAngle(x, y)));
                        if (direction == 0) {
                            direction = 1;
                        }
                    }
                    float abs = Math.min(MAX_SPEED, Math.max(MIN_SPEED, Math.abs(speed)));
                    spin(direction * abs);
                } else {
                    performClick();
                }
                releaseTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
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

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        releaseTracker();
        super.onDetachedFromWindow();
    }

    /**
     * Spins at speed degrees per second (positive is clockwise), slowing evenly to a stop, then
     * reports the sector under the pointer.
     */
    private void spin(float speed) {
        stopSpin();
        float durationSec = Math.abs(speed) / DECELERATION;
        float distance = speed * durationSec / 2f;
        final float from = rotation;
        final float to = rotation + distance;
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration((long) (durationSec * 1000));
        // 1-(1-t)² starts at the fling speed and slows evenly to zero.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = normalize((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (spinAnimator == animator) {
                    spinAnimator = null;
                }
                if (cancelled) {
                    return;
                }
                rotation = normalize(to);
                invalidate();
                if (listener != null) {
                    listener.value(String.valueOf(seconds[sectorUnderPointer()]));
                }
            }
        });
        spinAnimator = animator;
        animator.start();
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            ValueAnimator animator = spinAnimator;
            spinAnimator = null;
            animator.cancel();
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * @return the index of the sector that the pointer at the top points at
     */
    private int sectorUnderPointer() {
        // The pointer's angle in the unrotated wheel.
        float a = normalize(POINTER_ANGLE - rotation);
        for (int i = 0; i < seconds.length; i++) {
            float offset = normalize(a - startAngles[i]);
            if (offset < sweepAngles[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Canvas angle of a touch point around the centre, in degrees.
     */
    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    /**
     * Turning speed in degrees per second that a finger moving at (vx, vy) at (x, y) gives the
     * wheel; positive is clockwise.
     */
    private float angularSpeed(float x, float y, float vx, float vy) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float r2 = dx * dx + dy * dy;
        float minR = dp(24);
        if (r2 < minR * minR) {
            r2 = minR * minR;
        }
        return (float) Math.toDegrees((dx * vy - dy * vx) / r2);
    }

    private static float angleDelta(float from, float to) {
        float d = to - from;
        while (d > 180f) {
            d -= 360f;
        }
        while (d <= -180f) {
            d += 360f;
        }
        return d;
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface RotateListener {
        void value(String sec);
    }
}
