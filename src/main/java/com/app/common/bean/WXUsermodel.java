package com.app.common.bean;

public class WXUsermodel extends BaseBean {
    public String nickname;
    public String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
