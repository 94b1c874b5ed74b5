/*
 * BaseBean with number, createTime and state as public strings, each also read through a getter.
 */
package com.app.common.bean;

public class InviteInfoBean extends BaseBean {

    public String number;
    public String createTime;
    public String state;

    public String getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getState() {
        return state;
    }
}
