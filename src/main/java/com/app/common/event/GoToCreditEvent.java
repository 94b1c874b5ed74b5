package com.app.common.event;

/**
 * 跳转到信用积分
 */

public class GoToCreditEvent {
}
