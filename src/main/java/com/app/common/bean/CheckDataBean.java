/*
 * BaseBean with one public weixin_name string and its getter and setter.
 */
package com.app.common.bean;

public class CheckDataBean extends BaseBean {
    public String weixin_name;
    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }
}
