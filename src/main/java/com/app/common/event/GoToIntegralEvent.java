package com.app.common.event;

/**
 * 跳转到我的积分
 */

public class GoToIntegralEvent {
}
