/*
 * BaseBean holding the unread message count as a string, read through one getter.
 */
package com.app.common.bean;

public class MsgNumBean extends BaseBean {
    /**
     * 未读消息数量
     */
    private String messageNum;

    public String getMessageNum() {
        return messageNum;
    }
}
