package com.app.common.bean;

/**
 * Fields every reply carries. Replies are flat, so a bean's own fields sit beside these.
 */
public class BaseBean {
    public String status;
    public String message;
    public String code;
    public String msg;

    public String getCode() {
        return code;
    }
}
