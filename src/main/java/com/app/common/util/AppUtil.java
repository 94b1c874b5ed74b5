/*
 * Static helpers for the running app: they read its version name, version code, package name and
 * manifest meta-data, compare dotted version strings, hand a downloaded APK to the system
 * installer, and resolve an image content URI to a file path. Each PackageManager lookup falls
 * back to a default value when it fails. isNewVersion builds on getAppVersion, and the download
 * service calls installApk.
 */
package com.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class AppUtil
{
    public static final String APPTYPE = "Android";

    public static final String APPNAME = "appNameOwner";

    /**
     * 返回应用的版本名，如 3.0.0
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context)
    {
        // A null context or a failed lookup both give "1.0.0"; a package without a version name
        // gives null, which isNewVersion treats as needing an update.
        if (context == null)
            return "1.0.0";
        String versionName = "1.0.0";
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 返回应用的包名
     *
     * @return
     */
    public static String getPackageName(Context context)
    {
        // On success this is the same name the context reports; the default appears only for a
        // null context or a failed lookup.
        if (context == null)
            return "com.default.app";
        String packageName = "com.default.app";
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 返回用于后台检测更新使用的版本号，如： 300
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context)
    {
        // There is no null check here, so the context must not be null; a failed lookup returns 0.
        int versionCode = 0;
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回应用的多渠道。需要在manifest中加入 <meta-data android:name="UMENG_CHANNEL"
     * android:value="channel"/>
     *
     * @param context
     * @return
     */
    public static String getAppChannel(Context context)
    {
        return getMetaValue(context, "UMENG_CHANNEL");
    }

    /**
     * 获取 AndroidManifest.xml 里 <meta-data> 配置的值
     *
     * @param context
     * @param metaKey <meta-data>配置中的name属性
     * @return
     */
    public static String getMetaValue(Context context, String metaKey)
    {
        // Gives null for null arguments, a missing key, no meta-data or any error.
        // Bundle.getString also gives null when the stored value is not a string, as with a purely
        // numeric android:value, which the manifest stores as a number.
        if (context == null || metaKey == null)
        {
            return null;
        }
        String metaValue = null;
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (null != applicationInfo)
            {
                metaData = applicationInfo.metaData;
            }
            if (null != metaData)
            {
                metaValue = metaData.getString(metaKey);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return metaValue;
    }

    /**
     * 判断是否需要更新
     *
     * @param context
     * @param lastVersion 最新版本号 如 1.0
     * @return
     */
    public static boolean isNewVersion(Context context, String lastVersion)
    {
        String nowVersion = getAppVersion(context);
        // 以前的版本号为空表示需要升级
        if (TextUtils.isEmpty(nowVersion))
        {
            return true;
        }
        // 最新版本为空时,使用现在的版本号
        if (TextUtils.isEmpty(lastVersion))
        {
            return false;
        }
        String[] nowVersions = null;
        String[] lastVersions = null;

        // The shorter side gets one ".0" appended: "1.2" against "1.2.1" becomes "1.2.0", and the
        // third parts 0 and 1 then decide true. Only one part is added, so the lengths should
        // differ by at most one.
        int nowVerLength = nowVersion.split("\\.").length;
        int lastVerLength = lastVersion.split("\\.").length;
        if (nowVerLength < lastVerLength)
        {
            nowVersions = (nowVersion + ".0").split("\\.");
            lastVersions = lastVersion.split("\\.");
        }
        else if (nowVerLength > lastVerLength)
        {
            nowVersions = nowVersion.split("\\.");
            lastVersions = (lastVersion + ".0").split("\\.");
        }
        else
        {
            nowVersions = nowVersion.split("\\.");
            lastVersions = lastVersion.split("\\.");
        }

        // Parts compare as numbers from the left and the first difference decides, so "1.10" is
        // newer than "1.9"; equal versions give false. Every part must be a decimal integer, or
        // Integer.valueOf throws NumberFormatException to the caller.
        for (int i = 0; i < nowVersions.length; i++)
        {
            if (Integer.valueOf(lastVersions[i]) > Integer
                    .valueOf(nowVersions[i]))
                return true;
            if (Integer.valueOf(lastVersions[i]) < Integer
                    .valueOf(nowVersions[i]))
                return false;
        }
        return false;
    }

    /**
     * 安装应用程序
     *
     * @param filePath 文件地址
     * @param context 运行上下文
     */
    public static void installApk(String filePath, Context context)
    {
        if (TextUtils.isEmpty(filePath))
        {
            return;
        }
        // A missing file is ignored without any message.
        if (new File(filePath).exists())
        {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // Needed because the caller may be a service, such as the download service, and
            // starting an activity from a non-activity context requires a new task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24)
            { // 判读版本是否在7.0以上
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", new File(filePath));
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }
            else
            {
                install.setDataAndType(Uri.fromFile(new File(filePath)),
                        "application/vnd.android.package-archive");
            }
            context.startActivity(install);
        }
    }

    /**
     * 根据Uri 查询图片所在路径
     *
     * @param context 上下文
     * @param uri     文件路径Uri
     * @return 返回文件路径
     */
    public static String queryPhotoUrl(Context context, Uri uri)
    {
        if (context == null || uri == null) return null;
        String path = null;
        // Document URIs carry an id such as "image:42". The part after the colon is looked up as a
        // row id in the external images table, whatever provider issued the document, and an id
        // without a colon throws.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri))
        {
            Cursor cursor = null;
            try
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String id = split[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, selection, selectionArgs, null);
                // No matching row leaves path null.
                if (cursor != null)
                {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst())
                    {
                        path = cursor.getString(columnIndex);
                    }
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        else
        {
            Cursor cursor = null;
            try
            {
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(
                        uri, projection, null, null, null);
                if (cursor != null)
                {
                    // Throws IllegalArgumentException if the provider has no DATA column; the
                    // finally block still closes the cursor.
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst())
                    {
                        path = cursor.getString(column_index);
                    }
                }
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * 获取接口版本号
     *
     * @param context
     * @return
     */
    public static String getApiVersion(Context context)
    {
        // Always "1", whatever the context.
        return ""+1;
    }
}
