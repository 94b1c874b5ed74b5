/*
 * Android Application subclass that, in onCreate, initializes CrashHandler and HttpApi with
 * itself, then publishes itself through a static accessor and registers a LifeHandler for activity
 * lifecycle callbacks. It keeps a name-keyed map of live activities that callers fill and drain
 * through addActivity and removeActivity, and it can finish them all at once. A static user field
 * holds the logged-in user once checkUserLogin finds stored info.
 */
package com.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import com.app.common.bean.UserBean;
import com.app.common.exception.CrashHandler;
import com.app.common.http.HttpApi;
import com.app.common.util.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    public boolean isTranslucentStatus = true;
    /**
     * Keys are caller-chosen names; putting an existing name replaces the earlier activity without
     * finishing it.
     */
    private Map<String, Activity> mActivities = new HashMap<>();
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(); // 定义悬浮窗属性

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);   //奔溃log
        HttpApi.init(this);
        instance = this;
        registerActivityLifecycleCallbacks(new LifeHandler());
    }

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static BaseApplication get() {
        return instance;
    }

    /**
     * 获取悬浮窗参数
     */
    public WindowManager.LayoutParams getMywmParams() {
        // The same LayoutParams object is handed to every caller, so a change made by one caller
        // is seen by all.
        return wmParams;
    }

    public static UserBean user = null;     //当前登录用户

    /**
     * 验证用户是否登录过
     *
     * @return boolean true:有登陆信息，false：无登陆信息
     */
    public static boolean checkUserLogin() {
        // A null result returns false and leaves any earlier user value unchanged.
        UserBean userInfo = SharedPrefsUtil.getUserInfo();
        if (userInfo == null) {
            return false;
        } else {
            user = userInfo;
            return true;
        }
    }

    /**
     * 状态栏颜色
     */
    private void getStatusTranslucent() {
        try {
            boolean metaData = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("TRANSLUCENT_STATUS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && metaData) {
                isTranslucentStatus = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isTranslucentStatus = false;
        }
    }

    public void addActivity(String activityName, Activity activity) {
        mActivities.put(activityName, activity);
    }

    public Activity getActivity(String activityName) {
        return mActivities.get(activityName);
    }

    public void removeActivity(String activityName) {
        mActivities.remove(activityName);
    }

    //清除所有activity
    public void finishAllActivities() {
        // Each activity is finished before the map is cleared, so no entry is dropped without its
        // finish call.
        for (Map.Entry<String, Activity> mActivity : mActivities.entrySet()) {
            mActivity.getValue().finish();
        }
        mActivities.clear();
    }

    //经纬度
    public String getLat() {
        return "";
    }

    public String getLon() {
        return "";
    }
}
