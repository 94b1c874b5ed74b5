package com.app.common.event;

/**
 * 跳转到社区界面
 */

public class GoToBenefitEvent {
}
