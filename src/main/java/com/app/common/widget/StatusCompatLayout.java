/*
 * Vertical LinearLayout that, from Lollipop on, puts a coloured strip as tall as the status bar
 * above its other children. The colour comes from the status_color attribute and falls back to
 * colorPrimaryDark, and the strip is added in a posted Runnable.
 */
package com.app.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.common.R;
import com.app.common.util.UIUtil;

public class StatusCompatLayout extends LinearLayout{

    /**
     * Stays 0, which is fully transparent, when the one-argument constructor is used, since only
     * the attribute constructors read it.
     */
    private int statusColor = 0;

    public StatusCompatLayout(Context context) {
        super(context);
        setStatusCompat(context);
    }

    public StatusCompatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        setStatusCompat(context);
    }

    public StatusCompatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        setStatusCompat(context);
    }

    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.StatusCompatLayout, 0, 0);
        if(attr!=null){
            statusColor = attr.getColor(R.styleable.StatusCompatLayout_status_color, getResources().getColor(R.color.colorPrimaryDark));
            attr.recycle();
        }
    }

    private void setStatusCompat(final Context context){
        setOrientation(VERTICAL);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Posting delays the insertion until after construction, so children inflated from XML
            // are already present and index 0 still puts the strip before them. The context is
            // cast to Activity, so this layout needs an Activity context.
            post(new Runnable() {
                @Override
                public void run() {
                    View view = new View(context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.getStatusBarHeight((Activity)context));
                    view.setLayoutParams(params);
                    view.setBackgroundColor(statusColor);
                    addView(view,0);
                }
            });
        }
    }

}
