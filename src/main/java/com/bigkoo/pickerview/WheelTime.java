package com.bigkoo.pickerview;

import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.custom.widget.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date and time wheels (year, month, day, hour, minute) inside the timepicker view of
 * dialog_select_time. getTime() gives the selection in the form of dateFormat.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    public enum Type {
        /** Year, month, day, hour and minute. */
        ALL
    }

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHour;
    private final WheelView wvMin;
    private WheelScrollListener scrollListener;

    /**
     * @param view the timepicker view holding the wheels year, month, day, hour and min
     * @param type which wheels are used; Type.ALL, the only type, uses all five
     */
    public WheelTime(View view, Type type) {
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHour = (WheelView) view.findViewById(R.id.hour);
        wvMin = (WheelView) view.findViewById(R.id.min);
    }

    public void setScrollListener(WheelScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Shows the given time on the wheels. month is zero-based, as in Calendar.MONTH; a year
     * outside 1990-2100 is clamped to that range.
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        year = Math.max(START_YEAR, Math.min(END_YEAR, year));

        wvYear.setAdapter(new TextAdapter(START_YEAR, END_YEAR, "年", false));
        wvYear.setCurrentItem(year - START_YEAR);

        wvMonth.setAdapter(new TextAdapter(1, 12, "月", true));
        wvMonth.setCurrentItem(month);

        wvDay.setAdapter(new TextAdapter(1, daysOf(year, month), "日", true));
        wvDay.setCurrentItem(day - 1);

        wvHour.setAdapter(new TextAdapter(0, 23, "时", true));
        wvHour.setCurrentItem(h);

        wvMin.setAdapter(new TextAdapter(0, 59, "分", true));
        wvMin.setCurrentItem(m);

        // A new year or month can change the number of days; the day stays, at most the last day.
        OnItemSelectedListener dateListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int days = daysOf(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem());
                int dayIndex = wvDay.getCurrentItem();
                if (wvDay.getItemsCount() != days) {
                    wvDay.setAdapter(new TextAdapter(1, days, "日", true));
                    wvDay.setCurrentItem(Math.min(dayIndex, days - 1));
                }
                notifyScroll();
            }
        };
        OnItemSelectedListener timeListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyScroll();
            }
        };
        wvYear.setOnItemSelectedListener(dateListener);
        wvMonth.setOnItemSelectedListener(dateListener);
        wvDay.setOnItemSelectedListener(timeListener);
        wvHour.setOnItemSelectedListener(timeListener);
        wvMin.setOnItemSelectedListener(timeListener);
    }

    /**
     * @return the selected time as "yyyy-MM-dd HH:mm", e.g. "2024-05-08 13:07"
     */
    public String getTime() {
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d",
                START_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1,
                wvDay.getCurrentItem() + 1,
                wvHour.getCurrentItem(),
                wvMin.getCurrentItem());
    }

    private void notifyScroll() {
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    /**
     * Days in the month; month is zero-based.
     */
    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Numbers from min to max with a unit, e.g. "05月".
     */
    private static class TextAdapter implements WheelAdapter<String> {
        private final List<String> items = new ArrayList<>();

        TextAdapter(int min, int max, String unit, boolean twoDigits) {
            for (int i = min; i <= max; i++) {
                items.add((twoDigits ? String.format(Locale.US, "%02d", i) : String.valueOf(i)) + unit);
            }
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(String o) {
            return items.indexOf(o);
        }
    }

    public interface WheelScrollListener {
        void onScroll();
    }
}
