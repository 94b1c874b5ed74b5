package com.app.common.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    /**
     * The app's download folder (no trailing "/"), created if needed.
     */
    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
