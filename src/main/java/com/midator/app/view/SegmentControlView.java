package com.midator.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which exactly one is selected. The selected segment is filled with the
 * theme colour and has white text; the others are white with theme-coloured text.
 */
public class SegmentControlView extends LinearLayout {

    private static final int THEME_COLOR = Color.parseColor("#57bc6a");

    private final List<TextView> buttons = new ArrayList<>();
    private int viewWidthPx = LayoutParams.WRAP_CONTENT;
    private int viewHeightPx = LayoutParams.WRAP_CONTENT;
    private SegmentControlViewOnClickListener listener;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Width of each segment in pixels. Takes effect for the segments made by the next initData.
     */
    public void setViewWidthPx(int px) {
        viewWidthPx = px;
        for (TextView button : buttons) {
            button.getLayoutParams().width = px;
        }
        requestLayout();
    }

    /**
     * Height of each segment in pixels.
     */
    public void setViewHeightPx(int px) {
        viewHeightPx = px;
        for (TextView button : buttons) {
            button.getLayoutParams().height = px;
        }
        requestLayout();
    }

    /**
     * Makes one segment per title. The first segment is selected; the listener is not called.
     */
    public void initData(String[] titles) {
        removeAllViews();
        buttons.clear();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setText(titles[i]);
            button.setGravity(Gravity.CENTER);
            button.setSingleLine(true);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setClickable(true);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnClick(index);
                }
            });
            addView(button, new LayoutParams(viewWidthPx, viewHeightPx));
            buttons.add(button);
        }
        if (!buttons.isEmpty()) {
            select(0);
        }
    }

    /**
     * Selects segment index, as a tap on it does, and reports it to the listener when one is set.
     * An index outside the segments is ignored.
     */
    public void btnClick(int index) {
        if (index < 0 || index >= buttons.size()) {
            return;
        }
        select(index);
        if (listener != null) {
            listener.onBtnClickReturn(index);
        }
    }

    public void setSegmentControlViewViewOnClickListener(SegmentControlViewOnClickListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int stroke = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        int last = buttons.size() - 1;
        for (int i = 0; i < buttons.size(); i++) {
            TextView button = buttons.get(i);
            boolean selected = i == index;
            GradientDrawable bg = new GradientDrawable();
            // Only the outer corners of the first and last segments are rounded.
            float left = i == 0 ? radius : 0;
            float right = i == last ? radius : 0;
            bg.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
            bg.setStroke(stroke, THEME_COLOR);
            bg.setColor(selected ? THEME_COLOR : Color.WHITE);
            button.setBackground(bg);
            button.setTextColor(selected ? Color.WHITE : THEME_COLOR);
            button.setSelected(selected);
        }
    }

    public interface SegmentControlViewOnClickListener {
        void onBtnClickReturn(int index);
    }
}
