package com.app.common.event;

/**
 * 积分增加
 */

public class IntegralAddEvent {
    /**
     * 有新增积分 这个参数不为0
     */
    public long integral = 0;
}
