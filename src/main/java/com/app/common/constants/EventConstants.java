/*
 * Declares event name strings for statistics. As interface fields they are implicitly public
 * static final, and each value is exactly the text of its field name.
 */
package com.app.common.constants;

/**
 * 设置统计的常量参数
 */

public interface EventConstants {

    /**
     * The string value, not the identifier, is what callers receive, so renaming a field alone
     * changes nothing at run time, while editing the text changes the key itself.
     */
    String event_wealthplan_edit = "event_wealthplan_edit";

    String event_click_call_stationmaster = "event_click_call_stationmaster";
    /**
     * The value is spelled "weakthplan", which differs from "wealthplan" in the neighbouring keys,
     * so search for both forms when looking for uses.
     */
    String event_click_weakthplan_submit = "event_click_weakthplan_submit";
    String event_click_wealthplan = "event_click_wealthplan";
    String event_click_game = "event_click_game";
    String event_click_callvoice = "event_click_callvoice";
    String event_click_callvoice_success = "event_click_callvoice_success";
    String event_click_login = "event_click_login";
    String event_click_login_faile = "event_click_login_faile";
    String event_click_goto_register = "event_click_goto_register";
    String event_click_register = "event_click_register";
    /**
     * Suffixes such as _time and _playtime exist only in the key text; nothing in this interface
     * measures a duration.
     */
    String event_login_to_register_time = "event_login_to_register_time";
    String event_register_error_msg = "event_register_error_msg";
    String event_video_playtime = "event_video_playtime";
    String event_click_video_type = "event_click_video_type";
    String event_click_publish_video = "event_click_publish_video";
    String event_click_share_publish = "event_click_share_publish";
    String event_click_share_attention = "event_click_share_attention";
    String event_share_publiser_content = "event_share_publiser_content";
    String event_share_hot = "event_share_hot";
    String event_share_attention_time = "event_share_attention_time";
    String event_click_benefit = "event_click_benefit";
    String event_invitation_code = "event_invitation_code";
    String event_videolist_playtime = "event_videolist_playtime";
    String event_click_banner = "event_click_banner";
    String event_click_benefit_article = "event_click_benefit_article";

    /**
     * 点击 积分 进行统计
     */
    String event_click_mine_integral = "event_click_mine_integral";

    /**
     * 点击 优惠券 进行统计
     */
    String event_click_mine_coupon = "event_click_mine_coupon";

    /**
     * 点击 认证管理 进行统计
     */
    String event_click_mine_authentication = "event_click_mine_authentication";

    /**
     * 点击 信用积分 进行统计
     */
    String event_click_mine_credit = "event_click_mine_credit";

    /**
     * 点击 mine top 功能块 进行统计
     */
    String event_click_mine_topfunction = "event_click_mine_topfunction";

}
