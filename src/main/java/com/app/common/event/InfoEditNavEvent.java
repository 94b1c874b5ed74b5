/*
 * Says which profile field to edit, 101 for nickname or 102 for introduction, together with its
 * text; it defaults to nickname and an empty string.
 */
package com.app.common.event;

/**
 * 补充信息跳转
 */

public class InfoEditNavEvent {
    /**
     * 昵称
     */
    public static final int INFO_NICKNAME = 101;

    /**
     * 个人介绍
     */
    public static final int INFO_INTRODUCTION = 102;

    public int infoType = INFO_NICKNAME;

    public String content = "";
}
