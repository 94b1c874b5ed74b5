/*
 * Replacement of the jzxiang TimePickerDialog library for this app: a support DialogFragment
 * with one NumberPicker per column of its Type (YEAR_MONTH: a year and a month picker), whose
 * choices stay within the min/max milliseconds. "确定" calls OnDateSetListener.onDateSet with the
 * picked time (columns below the last shown one at their start, so YEAR_MONTH gives 00:00 on the
 * first day of the picked month) and dismisses; "取消" only dismisses. Built in code.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerDialog extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_TITLE = "title";
    private static final String ARG_THEME_COLOR = "theme_color";
    private static final String ARG_MIN = "min_millseconds";
    private static final String ARG_MAX = "max_millseconds";
    private static final String ARG_CYCLIC = "cyclic";

    /** The five columns, from the largest unit to the smallest. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};
    /** Shown value minus calendar value (months are shown 1 to 12). */
    private static final int[] OFFSETS = {0, 1, 0, 0, 0};
    private static final int YEAR_FLOOR = 1900;
    private static final int YEAR_CEILING = 2100;

    private OnDateSetListener mCallBack;
    /** The last confirmed time; 0 until the user confirms once. */
    private long mCurrentMillseconds;

    private final int[] mValues = new int[5];
    private final int[] mLow = new int[5];
    private final int[] mHigh = new int[5];
    private final NumberPicker[] mPickers = new NumberPicker[5];
    private boolean[] mShown;
    private boolean mCyclic;

    public TimePickerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = args();
        mShown = shownColumns(type());
        int themeColor = args.getInt(ARG_THEME_COLOR, Color.parseColor("#E60012"));
        // Wheels do not wrap unless setCyclic(true) was called. The library's wheels wrap by
        // default.
        mCyclic = args.getBoolean(ARG_CYCLIC, false);

        long start = mCurrentMillseconds != 0 ? mCurrentMillseconds : System.currentTimeMillis();
        if (args.containsKey(ARG_MIN)) start = Math.max(start, args.getLong(ARG_MIN));
        if (args.containsKey(ARG_MAX)) start = Math.min(start, args.getLong(ARG_MAX));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        for (int i = 0; i < 5; i++) {
            mValues[i] = c.get(FIELDS[i]);
        }
        normalize();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(themeColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        TextView title = barText(context, args.getString(ARG_TITLE, "选择时间"));
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(context, "确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            mPickers[i] = null;
            if (!mShown[i]) {
                continue;
            }
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i > 0) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.US, "%02d", value);
                    }
                });
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    mValues[column] = newVal - OFFSETS[column];
                    normalize();
                    updatePickers();
                }
            });
            mPickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView unit = new TextView(context);
            unit.setText(UNITS[i]);
            unit.setTextColor(themeColor);
            unit.setPadding(dp(context, 2), 0, dp(context, 8), 0);
            wheels.addView(unit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updatePickers();
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long millseconds = pickedMillseconds();
                mCurrentMillseconds = millseconds;
                OnDateSetListener listener = listener();
                if (listener != null) {
                    listener.onDateSet(TimePickerDialog.this, millseconds);
                }
                dismiss();
            }
        });

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        for (int i = 0; i < 5; i++) {
            mPickers[i] = null;
        }
        super.onDestroyView();
    }

    private Bundle args() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    private Type type() {
        String name = args().getString(ARG_TYPE);
        return name != null ? Type.valueOf(name) : Type.ALL;
    }

    private OnDateSetListener listener() {
        if (mCallBack == null && getActivity() instanceof OnDateSetListener) {
            // Recreated with the activity: the callers listen in their activity.
            mCallBack = (OnDateSetListener) getActivity();
        }
        return mCallBack;
    }

    private static boolean[] shownColumns(Type type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return new boolean[]{true, true, true, false, false};
            case YEAR_MONTH:
                return new boolean[]{true, true, false, false, false};
            case MONTH_DAY_HOUR_MIN:
                return new boolean[]{false, true, true, true, true};
            case HOURS_MINS:
                return new boolean[]{false, false, false, true, true};
            case ALL:
            default:
                return new boolean[]{true, true, true, true, true};
        }
    }

    /**
     * Keeps every column at or above the last shown one within its range (a column is bounded by
     * min/max only while all larger columns equal min's/max's), and puts the columns below the
     * last shown one at their start.
     */
    private void normalize() {
        Bundle args = args();
        boolean hasMin = args.containsKey(ARG_MIN);
        boolean hasMax = args.containsKey(ARG_MAX);
        Calendar minCal = Calendar.getInstance();
        Calendar maxCal = Calendar.getInstance();
        if (hasMin) minCal.setTimeInMillis(args.getLong(ARG_MIN));
        if (hasMax) maxCal.setTimeInMillis(args.getLong(ARG_MAX));
        int lastShown = 0;
        for (int i = 0; i < 5; i++) {
            if (mShown[i]) lastShown = i;
        }
        boolean atMin = hasMin;
        boolean atMax = hasMax;
        for (int i = 0; i < 5; i++) {
            int lo = naturalMin(i);
            int hi = naturalMax(i);
            if (i > lastShown) {
                mValues[i] = lo;
                continue;
            }
            if (atMin) lo = Math.max(lo, minCal.get(FIELDS[i]));
            if (atMax) hi = Math.min(hi, maxCal.get(FIELDS[i]));
            if (hi < lo) hi = lo;
            mValues[i] = Math.max(lo, Math.min(hi, mValues[i]));
            mLow[i] = lo;
            mHigh[i] = hi;
            atMin = atMin && mValues[i] == minCal.get(FIELDS[i]);
            atMax = atMax && mValues[i] == maxCal.get(FIELDS[i]);
        }
    }

    private int naturalMin(int column) {
        switch (column) {
            case 0: return YEAR_FLOOR;
            case 2: return 1;
            default: return 0;
        }
    }

    private int naturalMax(int column) {
        switch (column) {
            case 0: return YEAR_CEILING;
            case 1: return 11;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(mValues[0], mValues[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3: return 23;
            default: return 59;
        }
    }

    private void updatePickers() {
        for (int i = 0; i < 5; i++) {
            NumberPicker picker = mPickers[i];
            if (picker == null) continue;
            // Widen first so no step leaves the current value outside the range.
            picker.setMinValue(0);
            picker.setMaxValue(Math.max(picker.getMaxValue(), mHigh[i] + OFFSETS[i]));
            picker.setMinValue(mLow[i] + OFFSETS[i]);
            picker.setMaxValue(mHigh[i] + OFFSETS[i]);
            picker.setValue(mValues[i] + OFFSETS[i]);
            picker.setWrapSelectorWheel(mCyclic);
        }
    }

    private long pickedMillseconds() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mValues[0], mValues[1], mValues[2], mValues[3], mValues[4], 0);
        return c.getTimeInMillis();
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(context, 14);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Bundle mArgs = new Bundle();
        private OnDateSetListener mCallBack;

        public Builder() {
            mArgs.putString(ARG_TYPE, Type.ALL.name());
        }

        public Builder setType(Type type) {
            mArgs.putString(ARG_TYPE, type.name());
            return this;
        }

        public Builder setTitleStringId(String title) {
            mArgs.putString(ARG_TITLE, title);
            return this;
        }

        public Builder setThemeColor(int color) {
            mArgs.putInt(ARG_THEME_COLOR, color);
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mArgs.putLong(ARG_MIN, millseconds);
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mArgs.putLong(ARG_MAX, millseconds);
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mCallBack = listener;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mArgs.putBoolean(ARG_CYCLIC, cyclic);
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.setArguments(new Bundle(mArgs));
            dialog.mCallBack = mCallBack;
            return dialog;
        }
    }
}
