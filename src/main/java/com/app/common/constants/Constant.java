/*
 * Gathers app-wide constants: integer request and message codes for permissions, recording and
 * search, string arrays for SMS code types, feature sorts and third-party channels, Android
 * permission names, and portal page URLs. The URL fields call HttpApi.getPortalUrl while the class
 * is being initialized, so loading Constant runs that method once for each URL.
 * IS_OPEN_RECORD_AUDIO is the only field that is not final, so it is the only one that can change
 * at run time.
 */
package com.app.common.constants;

import com.app.common.http.HttpApi;

/**
 * 常量类
 */
public class Constant {
    public static final String PREFER_NAME = "com.iflytek.setting";
    /**
     * 拍照权限
     */
    public static final int TAKE_PHOTO_CODE = 1;
    /**
     * 选择相册权限
     */
    public static final int CHOOSE_ALBUM_CODE = 2;
    /**
     * 获取电话状态权限
     */
    public static final int READ_PHONE_STATE_CODE = 3;

    /**
     * 录音权限
     */
    public static final int RECORD_AUDIO_CODE = 4;

    /**
     * 录像权限
     */
    public static final int RECORD_VIDEO_CODE = 0x99;
    /**
     * 定位权限
     */
    public static final int ACCESS_FINE_LOCATION = 5;

    /**
     * 录音权限
     */
    public static final int RECORD_AUDIO = 6;

    /**
     * 读取SD卡权限
     */
    public static final int READ_EXTERNAL_STORAGE = 7;
    /**
     * 截屏分享 写SD卡
     */
    public static final int WRITE_EXTERNAL_STORAGE = 8;
    /**
     * 判断录音太短打印提示信息
     */
    public static final int RECODE_AUDIO_ERROR = 9;

    /**
     * 录音太短提示时间
     */
    public static final int RECODE_AUDIO_ERROR_TIME = 2000;

    /**
     * Has the same value, 17, as SEARCH_REQUESTCOD further down, so one switch statement cannot
     * list both as separate case labels.
     */
    public static final int RECODE_AUDIO_SUCCESS = 17;

    /**
     * Equal to SEARCH_RESULTCODE (18), so the same limit on sharing one switch applies.
     */
    public static final int RECODE_AUDIO_UPLOAD = 18;

    /**
     * 判断录音太停顿打印提示信息
     */
    public static final int RECODE_AUDIO_SAYRESULT = 16;


    /**
     * 判断录音停顿太长时间
     */
    public static final int RECODE_AUDIO_SUCCESS_TIME = 100;

    /**
     * 搜索请求码
     */
    public static final int SEARCH_REQUESTCOD = 17;

    /**
     * 搜索结果码
     */
    public static final int SEARCH_RESULTCODE = 18;
    /**
     * 短信验证码类型 register、cardAuth、forgetPassword
     */
    public static final String SMSCODE_TYPE[] = {"register", "cardAuth", "forgetPassword", "mgtOwnerAuth", "uuidBindMobile"};

    /**
     * functionSorts
     */
    public static final String[] functionSorts = {"passcard", "repairs", "express", "payfees", "renovation", "payfees_u", "home", "payfees_stander"};

    /**
     * Parallel to thirdChannelName: index 0 "wx" pairs with "微信" and index 1 "sinaSdk" with "微博",
     * so both arrays must keep the same order and length.
     */
    public static final String thirdCode[] = {"wx", "sinaSdk"};

    public static final String thirdChannelName[] = {"微信", "微博"};

    /**
     * 手机定位权限
     */
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * 手机定位权限
     */
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    /**
     * 手机访问sd读取权限
     */
    public static final String PERMISSION_ACCESS_READ_EXTERAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * 手机访问sd写权限
     */
    public static final String PERMISSION_ACCESS_WRITE_EXTERAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * 安装应用的权限
     */
    public static final String INSTALL_PACKAGES_REQUESTCODE = "android.permission.REQUEST_INSTALL_PACKAGES";


    /**
     * 录音是否开启
     */
    public static boolean IS_OPEN_RECORD_AUDIO = false;


    /**
     * 短信读取权限
     */
    public static final int REAC_SMS = 19;
    /**
     * 服务器
     */
    public static final String mMainUrl = HttpApi.getPortalUrl("/H5/main.html?show=true");
    /**
     * Like mMainUrl, each of these is computed once when Constant is first initialized, so any
     * later change in what getPortalUrl returns does not reach these fields.
     */
    public static final String mBenefitUrl = HttpApi.getPortalUrl("/H5/farmweFitting.html?show=true");
    public static final String mSquareUrl = HttpApi.getPortalUrl("/H5/countySquer.html?show=true");
    public static final String mStoreOnlineUrl = HttpApi.getPortalUrl("/H5/farmingFitting/storeOnline.html");
    public static final String mGrowUrl = HttpApi.getPortalUrl("/H5/grow.html");
    public static final String mBreedUrl = HttpApi.getPortalUrl("/H5/breed/breedStart.html");
    public static final String mWorkUrl = HttpApi.getPortalUrl("/H5/works/workStart.html");
    public static final String mCalendarUrl = HttpApi.getPortalUrl("/H5/favorableForformer/calendar_showcase.html");


    /**
     * 客服电话
     */
    public static final String CUSTORM_PHONE = "4000000000";

}
