package com.app.common.event;

/**
 * 跳转到我的页面
 */

public class GoToMineEvent {
}
