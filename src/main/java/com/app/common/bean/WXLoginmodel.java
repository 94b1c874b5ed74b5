package com.app.common.bean;

public class WXLoginmodel extends BaseBean {
    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
