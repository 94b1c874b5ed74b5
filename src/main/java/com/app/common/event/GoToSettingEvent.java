package com.app.common.event;

/**
 * 跳转到设置页面
 */

public class GoToSettingEvent {
}
