/*
 * Stores the login token, the user profile as JSON and other string values in one private
 * preferences file, and keeps the profile in step with the in-memory BaseApplication.user.
 * setUserInfo updates that in-memory user before writing it. getToken reads only the in-memory
 * user, not the stored TOKEN entry.
 */
package com.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.common.BaseApplication;
import com.app.common.bean.UserBean;
import com.google.gson.Gson;

/**
 * SharedPreferences工具类
 */
public class SharedPrefsUtil {

    /**
     * Read once when the class loads, so the application must already exist before any method here
     * is first used.
     */
    private static Context context = BaseApplication.get();
    private static final String NAME = "xl_shared_prefs";


    // 用户token
    public static final String TOKEN = "token";

    // 用户信息
    public static final String USER_INFO = "user_info";

    // 用户邀请二维码
    public static final String USER_INVITE = "user_invite";

    // 历史记录
    public static final String SEARCH_HISTORY = "search_history";


    public static SharedPreferences getSharedPrefs() {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getSharedPrefs().edit();
    }


    public static boolean putString(String key, String value) {
        // commit() writes synchronously and returns whether the write succeeded.
        return getEditor().putString(key, value).commit();
    }


    public static String getString(String key) {
        return getSharedPrefs().getString(key, null);
    }


    /**
     * 保存token
     */
    public static void setToken(String token) {
        putString(TOKEN, token);
    }


    /**
     * 清空用户个人信息
     */
    public static void clearUserInfo() {
        // Writing a null value removes the key, so getUserInfo then returns null.
        putString(USER_INFO, null);
        BaseApplication.user = null;
    }


    /**
     * 保存用户个人信息
     */
    public static void setUserInfo(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        if (BaseApplication.user == null) {
            BaseApplication.user = userBean;
        } else {
            // An existing cached user is updated in place through BeanUtil rather than replaced,
            // so any code holding that object sees the change.
            BeanUtil.copyProperties(userBean, BaseApplication.user, "code");
        }
        Gson gson = new Gson();
        // The merged cached object is what gets saved, not the argument.
        String value = gson.toJson(BaseApplication.user);
        putString(USER_INFO, value);
    }


    /**
     * 获取用户个人信息
     */
    public static UserBean getUserInfo() {
        String value = getString(USER_INFO);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(value, UserBean.class);
    }


    /**
     * 获取用户token,登录状态下调用返回不为空
     */
    public static String getToken() {
        return BaseApplication.checkUserLogin() ? BaseApplication.user.token : null;
    }


}
