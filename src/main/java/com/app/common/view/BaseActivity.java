package com.app.common.view;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.app.common.util.ToastUtil;
import com.app.common.widget.LoadingDialog;

/**
 * Base of every screen: status bar colour, toasts, a loading dialog, and two hooks that the app's
 * screens fill in.
 */
public class BaseActivity extends FragmentActivity {

    private LoadingDialog mLoadingDialog;

    public void setStatusColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public void showToast(String message) {
        ToastUtil.show(getApplicationContext(), message);
    }

    public void showToast(int resId) {
        ToastUtil.show(getApplicationContext(), resId);
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).build();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Hook: sends a user who is not logged in to the login screen.
     */
    public void checkLogin() {
    }

    /**
     * Hook: offers a search for what the user copied. Runs whenever a screen gets focus.
     */
    public void openTbSearchWindow() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            openTbSearchWindow();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
