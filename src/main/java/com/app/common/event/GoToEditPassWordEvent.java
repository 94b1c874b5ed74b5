package com.app.common.event;

/**
 * 跳转到设置密码
 */

public class GoToEditPassWordEvent {
}
