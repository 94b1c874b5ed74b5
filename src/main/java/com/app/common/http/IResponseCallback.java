package com.app.common.http;

import android.support.annotation.NonNull;

/**
 * Reply of one request. onStart and onFinish run on the main thread.
 */
public interface IResponseCallback<T> {

    void onStart();

    void onFinish(@NonNull T response);

    /**
     * @return true when the error is handled here; false lets HttpApi show its message.
     */
    boolean onError(Exception e);
}
