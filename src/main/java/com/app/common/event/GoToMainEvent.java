package com.app.common.event;

/**
 * 跳转到主页
 */

public class GoToMainEvent {
}
