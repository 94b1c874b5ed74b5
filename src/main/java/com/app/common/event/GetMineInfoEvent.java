package com.app.common.event;

/**
 * 刷新界面
 */

public class GetMineInfoEvent {
}
