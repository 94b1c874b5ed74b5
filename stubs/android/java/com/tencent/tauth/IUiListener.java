/*
 * Plain stand-in for the QQ Connect (tauth) SDK: the result callback of a QQ request (the
 * three-method form). The stand-in never calls it.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
