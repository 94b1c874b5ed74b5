/*
 * Shows TimePickerDialog and YearPickerDialog on a BaseActivity and picks by scripted drags on
 * their WheelViews. The time picker starts from a date string. Moving the month from January 31
 * lands on February 28, and two hour steps move 08:15 to 10:15. OK passes the Date to the listener
 * and closes the dialog. The year picker parses "2024.11" and "2024.5" and shows months with two
 * digits. After two steps it returns "2025.01"; cancel returns nothing.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.common.view.BaseActivity;
import com.custom.widget.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D10: the wheel pickers, which no screen opens, shown as a caller would and picked by dragging a wheel.
 */
public class PickerJobsTest extends AppTest {

    /** A slow drag that turns the wheel by this many items (upwards = later items), then lets it settle. */
    private static void drag(WheelView wheel, int items) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down items heights below y=100 and moves up to 100, so the wheel turns
        // by items*itemHeight. With 2 items it starts at 100+2*itemHeight.
        float y = 100 + items * wheel.itemHeight;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 100, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 100, 0));
        // Advances the main looper by two seconds so that the wheel's settling finishes before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void timePickerReturnsThePickedTimeAndKeepsTheDayInTheMonth() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TimePickerDialog picker = new TimePickerDialog(host, 1);
        List<Date> picked = new ArrayList<>();
        picker.setListener(picked::add);
        // The start value is in the "yyyy-MM-dd HH:mm" form that is also used to format the result
        // below.
        picker.setPicker("2021-01-31 08:15");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("活动开始时间", text(dialog, R.id.title));
        assertEquals("2021年01月31日 08:15", text(dialog, R.id.time));

        // February has no 31st: the day follows to the month's last.
        drag((WheelView) dialog.findViewById(R.id.month), 1);
        assertEquals("2021年02月28日 08:15", text(dialog, R.id.time));
        drag((WheelView) dialog.findViewById(R.id.hour), 2);
        dialog.findViewById(R.id.bt_ok).performClick();
        // Locale.US keeps the formatted digits ASCII whatever the default locale is.
        assertEquals("2021-02-28 10:15", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(picked.get(0)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void yearPickerReturnsThePickedMonthAndCancelReturnsNothing() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        new YearPickerDialog(host, "2024.11").setOnSelectListener(picked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2024年11月", text(dialog, R.id.time));
        // Two steps on the wheel with id year carry 2024年11月 to 2025年01月, across the year's end.
        drag((WheelView) dialog.findViewById(R.id.year), 2);
        assertEquals("2025年01月", text(dialog, R.id.time));
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals("[2025.01]", picked.toString());
        assertFalse(dialog.isShowing());

        // A month with one digit, here 5, is shown as 05.
        new YearPickerDialog(host, "2024.5").setOnSelectListener(picked::add);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("2024年05月", text(second, R.id.time));
        assertTrue(second.isShowing());
        second.findViewById(R.id.bt_cancel).performClick();
        assertFalse(second.isShowing());
        // Cancel closes the dialog without calling the listener, so picked keeps one entry.
        assertEquals(1, picked.size());
    }
}
