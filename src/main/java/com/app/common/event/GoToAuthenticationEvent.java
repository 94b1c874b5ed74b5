package com.app.common.event;

/**
 * 跳转到认证页面
 */

public class GoToAuthenticationEvent {
}
