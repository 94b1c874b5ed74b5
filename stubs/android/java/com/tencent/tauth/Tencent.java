/*
 * Plain stand-in for the QQ Connect (tauth) SDK: QQ sign-in and sharing are not rebuilt.
 * createInstance returns an inert instance; nothing is ever sent to QQ.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
