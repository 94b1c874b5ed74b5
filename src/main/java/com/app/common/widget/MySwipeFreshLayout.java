/*
 * SwipeRefreshLayout that takes no part in nested scrolling while a refresh is running.
 */
package com.app.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class MySwipeFreshLayout extends SwipeRefreshLayout{
    public MySwipeFreshLayout(Context context) {
        super(context);
    }

    public MySwipeFreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Returning false declines the nested scroll, so this layout receives none of that
        // scroll's events until the refresh ends.
        if (this.isRefreshing()) return false;
        else return super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
