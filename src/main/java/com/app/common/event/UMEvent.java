package com.app.common.event;

/**
 * 设置统计的常量参数
 */

public class UMEvent {

    /**
     * 主页的友盟统计
     */
    public String EVENT_CLICK_MAIN = "event_click_main";


    /**
     * 公益界面友盟统计
     */
    public String EVENT_CLICK_BENEFIT = "event_click_benefit";
    /**
     * 个人页面友盟统计
     */
    public String EVENT_CLICK_MINE = "event_click_mine";
    /**
     * 广场页面友盟统计
     */
    public String EVENT_CLICK_SQUARE = "event_click_square";
    /**
     * 分享页面友盟统计
     */
    public String EVENT_CLICK_SHARE = "event_click_share";


}
