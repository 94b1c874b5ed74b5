/*
 * ScrollView whose height is capped at half the screen height.
 */
package com.app.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.app.common.util.UIUtil;

public class MaxHeightScrollView extends ScrollView{

    private Context mContext;

    public MaxHeightScrollView(Context context) {
        super(context);
        mContext = context;
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST half the screen, for example 960 px on a
        // 1920 px screen; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(UIUtil.getScreenHeight(mContext) / 2, MeasureSpec.AT_MOST));
    }

}
