package com.midator.app.view.Home;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Listener for QQ share and login replies. The share window only keeps one; the replies are
 * logged.
 */
public class MyIUiListener implements IUiListener {
    private static final String TAG = "MyIUiListener";

    @Override
    public void onComplete(Object response) {
        Log.i(TAG, "onComplete: " + response);
    }

    @Override
    public void onError(UiError e) {
        Log.i(TAG, "onError: " + e);
    }

    @Override
    public void onCancel() {
        Log.i(TAG, "onCancel");
    }
}
