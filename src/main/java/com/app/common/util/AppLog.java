/*
 * Writes error-level logs, under one fixed tag or under the class name of a given object.
 */
package com.app.common.util;

import android.util.Log;

public class AppLog
{
    private final static String APP_TAG = "[midator]";

    public static void e(String log)
    {
        Log.e(APP_TAG, log);
    }

    public static void e(Object src, String log)
    {
        Log.e(src.getClass().toString(), ", " + log);
    }
}
