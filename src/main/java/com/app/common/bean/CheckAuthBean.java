/*
 * BaseBean holding state and realName as strings; realName's false arrives as text, not a boolean.
 */
package com.app.common.bean;

public class CheckAuthBean extends BaseBean {
    /**
     * state : 1
     * realName : false
     */
    public String state;
    public String realName;

    public String getState() {
        return state;
    }

    public String getRealName() {
        return realName;
    }
}
