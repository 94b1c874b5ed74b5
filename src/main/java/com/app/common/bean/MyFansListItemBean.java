package com.app.common.bean;

public class MyFansListItemBean {
    /**
     * Field names are upper case and are used as they stand.
     */
    public String id; //String 可用于搜索条目
    public String USER_NAME; //	String 用户账号
    public String USER_ICON; //String 用户头像
}
