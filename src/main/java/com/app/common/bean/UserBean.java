/*
 * Holds a user's account data: userId, loginName, phoneNumber, token, recommender, creation time
 * and the weixin name, link and openid. Eight fields are public and also have getters;
 * weixin_openid is private, so outside the class it is reached only through getWeixin_openid and
 * setWeixin_openid. Only the three weixin fields have setters.
 */
package com.app.common.bean;

public class UserBean extends BaseBean {
    public String createTime;

    public String loginName;
    public String userId;
    public String recommender;
    public String token;
    public String phoneNumber;
    public String weixin_link;//微信登陆后，头像浏览路径(微信登录后才有的)
    public String weixin_name;//微信登陆后，用户名

    private String weixin_openid;//微信登陆openid

    public String getCreateTime() {
        return createTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRecommender() {
        return recommender;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWeixin_link() {
        return weixin_link;
    }

    public void setWeixin_link(String weixin_link) {
        this.weixin_link = weixin_link;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    public String getWeixin_openid() {
        return weixin_openid;
    }

    public void setWeixin_openid(String weixin_openid) {
        this.weixin_openid = weixin_openid;
    }
}
