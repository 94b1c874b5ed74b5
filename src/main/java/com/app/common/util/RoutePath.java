/*
 * Collects route path strings as constants, each built from a module segment followed by a page
 * segment, such as /m_main or /m_mine plus a page name.
 */
package com.app.common.util;

/**
 * 路由路径
 */
public class RoutePath {

    /**
     * These are compile-time constant expressions, so they are inlined into callers and can be
     * used as annotation values.
     */
    public final static String F_MAIN = "/m_main/activity";
    public final static String F_SQUARE = "/m_square/home";
    public final static String F_VILLAGE = "/m_village/home";
    public final static String F_HOME = "/m_village/home2";
    public final static String F_MINE = "/m_mine/home";
    public final static String F_BENEFIT = "/m_benefit/home";
    public final static String F_SHARE = "/m_share/home";
    public final static String F_TEST = "/test/home";


    public final static String F_USER_HOME_HEAD = "m_mine/user_home_head";
    // 单个视频播放
    public final static String A_SINGLE_PLAY = "/m_share/single_play";
    // 视频列表播放
    public final static String A_LIST_PLAY = "/m_share/list_play";
    // 用户主页
    public final static String A_USER_HOME = "/m_share/user_home";
    // 登录Activity
    public final static String A_LOGIN = "/m_main/login";
    // 选择省市区
    public final static String A_AREA_SELECTION = "/m_main/area_selection";

    // 我的关注
    public final static String A_MY_ATTENTION = "/m_mine/my_attention";
    // 我的粉丝
    public final static String A_MY_FANS = "/m_mine/my_fans";

}
