/*
 * Builds the paths of a photo temp folder and a crash folder under one cache root; neither method
 * creates the folder.
 */
package com.app.common.util;

import android.content.Context;
import android.os.Environment;

import com.app.common.BaseApplication;

import java.io.File;

public class CacheUtil {

    public static String getPhotoCacheDir() {
        return new File(cacheRoot(BaseApplication.get()), "photo_temp").getAbsolutePath();
    }

    /**
     * The context may be null while the application is still starting.
     */
    public static File getCrashCacheDir(Context context) {
        return new File(cacheRoot(context), "crash");
    }

    private static File cacheRoot(Context context) {
        // Tries the external cache, then the internal cache, and falls back to a folder on
        // external storage when there is no context or neither gives a directory.
        File dir = context == null ? null : context.getExternalCacheDir();
        if (dir == null && context != null) {
            dir = context.getCacheDir();
        }
        return dir != null ? dir : new File(Environment.getExternalStorageDirectory(), "lgdd/cache");
    }
}
