package com.app.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.common.util.UIUtil;

public class StatusCompatRelativeLayout extends RelativeLayout{

    public StatusCompatRelativeLayout(Context context) {
        super(context);
        setStatusCompat(context);
    }

    public StatusCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStatusCompat(context);
    }

    public StatusCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStatusCompat(context);
    }

    private void setStatusCompat(final Context context){
        // Below Lollipop nothing is changed and the layout keeps its own padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // This call also sets the left, right and bottom padding to 0, replacing any padding
            // given in XML, and the cast needs an Activity context.
            setPadding(0, UIUtil.getStatusBarHeight((Activity)context), 0, 0);
        }
    }

}
