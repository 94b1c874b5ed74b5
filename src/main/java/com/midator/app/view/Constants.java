/*
 * Holds app-wide static values: ad placement IDs, WeChat app ID and secret, two mutable string
 * fields starting empty, a first-run flag starting true, and video duration bounds from 5 to 60.
 */
package com.midator.app.view;

public class Constants {

    public static boolean isfirst = true;
    public static final String APPID = "YOUR_GDT_APP_ID";//广点通用appID（ Gdt App Id）

    public static String APP_ID = "YOUR_WX_APP_ID"; //APP_ID 替换为你的微信支付应用APPID
    public static String APP_SECRET_WX = "YOUR_WX_APP_SECRET";
    public static  String CODE = "";
    public static   String RESULT_STATE = "";
    public static final String BANNERID = "YOUR_BANNER_POS_ID";
    public static final String CHAPINFID = "YOUR_INTERSTITIAL_POS_ID";
    public static final String SPLASHID = "YOUR_SPLASH_POS_ID";
    public static final String VIDEOID = "YOUR_VIDEO_POS_ID";
    public static final int VIDEO_DURATION_SETTING_MAX = 60;
    public static final int VIDEO_DURATION_SETTING_MIN = 5;
}
