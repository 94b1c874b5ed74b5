/*
 * Downloads an APK from the URL in the "downUrl" extra, shows its progress in a notification and,
 * once done, installs it only when its package name and signing certificates match the running
 * app. onStartCommand calls init and then downloadVersion. The download callbacks post messages to
 * DownHandler, which updates the shared notification builder and posts the notification after each
 * message. The callback and the handler share shownProgress, so the bar moves only in steps of at
 * least 5 points. A finished or failed download stops the service.
 */
package com.app.common.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.common.R;
import com.app.common.http.HttpApi;
import com.app.common.http.IDownloadCallback;
import com.app.common.util.AppUtil;
import com.app.common.util.StorageUtil;

import java.util.Arrays;
import java.util.HashSet;

public class DownloadVersionServer extends Service
{
    // 各种状态
    public static final int START_DOWN    = 1;
    public static final int UPDATE_PROGRESS = 2;
    public static final int FINISH_DOWN   = 3;
    public static final int DOWN_ERROR    = 4;

    /**
     * A fixed id, so every notify call below replaces the same notification instead of adding a
     * new one; the resource id serves only as a stable int.
     */
    private static final int NOTIFICATIONID = R.id.bt_cancel;
    /**
     * Bar maximum; it matches the 0 to 100 percent computed in onProgress.
     */
    private static final int MAX_PROGRESS   = 100;

    private Context context;

    private DownHandler mHandler;
    /**
     * Last percent the handler applied to the bar; onProgress reads it to skip changes smaller
     * than 5 points.
     */
    private int shownProgress;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mManager;
    /**
     * Set in downloadVersion and read when FINISH_DOWN arrives, to check and install the file.
     */
    private String appFilePath;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        context = this;
        // A sticky restart after the system killed the service brings a null intent.
        String downUrl = intent == null ? null : intent.getStringExtra("downUrl");
        if (!TextUtils.isEmpty(downUrl))
        {
            // init must come first, because the download callbacks post to mHandler and the
            // handler writes to mBuilder.
            init();
            downloadVersion(downUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化管理状态栏的对象
     */
    private void init()
    {
        mHandler = new DownHandler();
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // Not ongoing, so the user can swipe the notification away; the bar starts at 0 of 100 and
        // is determinate.
        mBuilder.setContentTitle("下载中").setSmallIcon(R.mipmap.ic_launcher).setOngoing(false)
                .setProgress(MAX_PROGRESS, 0, false);
    }

    /**
     * Created in init on the thread running onStartCommand, so its messages and all builder
     * changes are handled on that thread's looper.
     */
    private class DownHandler extends Handler
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            // Every case falls through to the notify call after the switch, so even START_DOWN
            // posts the builder's first state.
            switch (msg.what)
            {
                case START_DOWN:

                    break;
                case UPDATE_PROGRESS:
                    shownProgress = msg.arg1;
                    mBuilder.setProgress(MAX_PROGRESS, shownProgress, false);
                    break;
                case FINISH_DOWN:
                    // The file is installed only if its package name and certificates match this
                    // app; otherwise the same failure text as a download error is shown.
                    if (isSignedAsThisApp(appFilePath))
                    {
                        mBuilder.setContentText("下载完成");
                        mBuilder.setProgress(0, 0, false); // 移除进度条
                        AppUtil.installApk(appFilePath, DownloadVersionServer.this);
                    }
                    else
                    {
                        mBuilder.setContentText("下载失败");
                        mBuilder.setProgress(0, 0, false);
                    }
                    // stopSelf does not end this call, so the notify below still shows the final
                    // text.
                    stopSelf();
                    break;
                case DOWN_ERROR:
                    stopSelf();
                    mBuilder.setContentText("下载失败");
                    mBuilder.setProgress(0, 0, false);
                    break;
                default:
                    break;
            }
            mManager.notify(NOTIFICATIONID, mBuilder.build());
        }
    }

    /**
     * 到网络上下载最新版本
     *
     * @param url
     */
    private void downloadVersion(String url)
    {
        // The APK always goes to the same file name under the storage path.
        appFilePath = StorageUtil.getStoragePath(context) + "/xl.apk";
        HttpApi.downloadNewVersion(context, url, appFilePath,
                new IDownloadCallback()
                {

                    @Override
                    public void onStart()
                    {
                        // 通知Handler开始下载
                        mHandler.sendEmptyMessage(START_DOWN);
                    }

                    @Override
                    public void onProgress(long total, int current, byte[] data)
                    {
                        Message msg = mHandler.obtainMessage();
                        // Example: current 2,600,000 of total 10,000,000 gives 26; with
                        // shownProgress at 20 the gap is 6 and a message goes out, at 24 it is
                        // skipped. With both at 0 the ratio is NaN and rounds to 0.
                        int progress = Math.round(((float) current / (float) total)
                                * 100.0f);
                        // 加此判断用意是只发送进度在每增加5%后,才发送Handler消息
                        if (progress - shownProgress >= 5)
                        {
                            // 当前的下载进度
                            msg.arg1 = progress;
                            msg.what = UPDATE_PROGRESS;
                            // 更新进度
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        // 通知Handler下载完成
                        mHandler.sendEmptyMessage(FINISH_DOWN);
                    }

                    @Override
                    public void onError(Exception e)
                    {
                        // 通知Handler下载失败
                        mHandler.sendEmptyMessage(DOWN_ERROR);
                    }
                });
    }

    /**
     * 校验下载的安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedAsThisApp(String filePath)
    {
        try
        {
            PackageManager pm = getPackageManager();
            // Parses the downloaded file as a package; a file that is not a readable APK gives
            // null.
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName))
            {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0)
            {
                return false;
            }
            // Compared as sets, so order does not matter but both sides must hold exactly the same
            // certificates.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, such as this app's own package not being found, counts as a mismatch
            // and blocks the install.
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service works only through start requests carrying
        // downUrl.
        return null;
    }
}
