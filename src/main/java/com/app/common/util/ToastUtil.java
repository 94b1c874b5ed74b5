package com.app.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.R;

/**
 * 全局Toast提示
 */
public class ToastUtil {

    private static Toast mToast = null;

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int messageResId) {
        String message = context.getResources().getString(messageResId);
        show(context, message);
    }

    public static void show(Context context, int messageResId, int duration) {
        String message = context.getResources().getString(messageResId);
        show(context, message, duration);
    }

    public static void show(Context context, String message, int duration) {
        // One Toast is reused for every message, so a new message replaces the shown text instead
        // of stacking. It holds the application context, so no activity is kept alive. Duration
        // comes from the first call only, and later duration arguments are ignored.
        if (mToast == null) {
            TextView messageTextView = (TextView) UIUtil.inflate(context.getApplicationContext(), R.layout.toast_normal, null);
            mToast = new Toast(context.getApplicationContext());
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(messageTextView);
            mToast.setDuration(duration);
        }
        // Requires the root view of toast_normal to be a TextView.
        TextView tv = (TextView) mToast.getView();
        tv.setText(message);
        mToast.show();
    }

    private static Toast mSizeToast = null;
    public static void show(Context context, String message, int duration,int textSize) {
        // Separate instance. The text size is applied only on first creation, and later sizes are
        // ignored.
        if (mSizeToast == null) {
            TextView messageTextView = (TextView) UIUtil.inflate(context.getApplicationContext(), R.layout.toast_normal, null);
            messageTextView.setTextSize(textSize);
            mSizeToast = new Toast(context.getApplicationContext());
            mSizeToast.setGravity(Gravity.CENTER, 0, 0);
            mSizeToast.setView(messageTextView);
            mSizeToast.setDuration(duration);
        }
        TextView tv = (TextView) mSizeToast.getView();
        tv.setText(message);
        mSizeToast.show();
    }

}
