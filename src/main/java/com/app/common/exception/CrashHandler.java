/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it shows
 * a toast, writes the stack trace plus the app version and Build fields to a log file, finishes
 * all activities and kills the process. getInstance returns one lazily created instance, and init
 * must be called before any crash because the crash path uses mApplication.
 * setCrashSaveTargetFolder can pick the log folder; otherwise CacheUtil's crash directory is used.
 */
package com.app.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.app.common.BaseApplication;
import com.app.common.util.AppLog;
import com.app.common.util.CacheUtil;
import com.app.common.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局异常处理类
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private BaseApplication mApplication;

    private static CrashHandler instance = null;

    private String mCrashSaveTargetFolder;

    private Map<String, String> mDeviceInfoMap = new HashMap<>();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * This must run before any crash, because it records the application that the toast, the
     * device info and the finishing of activities rely on.
     */
    public void init(BaseApplication application) {
        mApplication = application;
        //获取系统默认的异常处理器
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //将该CrashHandler实例设置为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        //当主线程抛出异常时
        //启动一个新的线程来弹出Toast提示，因为如果不启动新的线程来弹出Toast提示，那么主线程就不会执行该Toast
        //后面的代码就不会被执行
        new Thread() {
            @Override
            public void run() {
                // A new thread has no Looper, so prepare() gives the toast a message queue, and
                // loop() then blocks this thread until the process is killed below.
                Looper.prepare();
                AppLog.e(e.toString());
                e.printStackTrace();
                ToastUtil.show(mApplication, "程序出错，即将退出");
                Looper.loop();
            }
        }.start();

        //保存错误信息到本地
        try {
            // Runs on the crashing thread while the toast thread is running; the one-second sleep
            // afterwards gives the toast time to appear before shutdown.
            handleException(e);
            //让线程休眠1秒钟，确保toast显示后再退出程序
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // Activities are finished first and then the process is killed, so the handler saved in
        // mDefaultCrashHandler is not invoked.
        mApplication.finishAllActivities();

        Process.killProcess(Process.myPid());
    }

    public boolean handleException(Throwable ex) {
        // Clears the default handler first, even when ex is null, so any later uncaught exception
        // no longer reaches this class.
        Thread.setDefaultUncaughtExceptionHandler(null);

        if (ex == null) {
            return false;
        }
        StringWriter stackTrace = new StringWriter();
        PrintWriter writer = new PrintWriter(stackTrace);
        ex.printStackTrace(writer);
        // Walks the cause chain and prints each cause's own trace into the same writer after the
        // top-level trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(writer);
            cause = cause.getCause();
        }
        writer.close();
        String result = stackTrace.toString();
        collectDeviceInfo(mApplication);
        saveCrashInfo2File(result);
        return true;
    }

    private void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                mDeviceInfoMap.put("versionName", versionName);
                mDeviceInfoMap.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads every declared Build field by reflection. The argument to get is ignored for
        // static fields, and a field holding null throws on toString, is caught and is left out.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                mDeviceInfoMap.put(field.getName(), field.get("").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String saveCrashInfo2File(String ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : mDeviceInfoMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Writes one key=value line for each entry, ending with CRLF; HashMap iteration gives
            // the lines no fixed order.
            sb.append(key + "=" + value + "\r\n");
        }
        sb.append(ex);
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = format.format(new Date());
        // Names take the form crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log, so the millisecond
        // part keeps two crashes in the same second apart.
        String fileName = "crash-" + time + "-" + timestamp + ".log";
        // Nothing is written unless external storage reports MEDIA_MOUNTED, even when the target
        // is the default cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File dir;

                if (TextUtils.isEmpty(mCrashSaveTargetFolder)) {
                    dir = CacheUtil.getCrashCacheDir(BaseApplication.get());
                } else {
                    dir = new File(mCrashSaveTargetFolder);
                }
                AppLog.e("Crash save target=" + dir.toString());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
                return fileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null result means no file was written, either because storage was not mounted or
        // because an I/O error was printed.
        return null;
    }

    /**
     * Returns this so calls can be chained, as in
     * getInstance().setCrashSaveTargetFolder(path).init(app).
     */
    public CrashHandler setCrashSaveTargetFolder(String crashSaveTargetFolder) {
        mCrashSaveTargetFolder = crashSaveTargetFolder;
        return this;
    }
}
