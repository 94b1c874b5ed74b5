package com.app.common.event;

/**
 * 搜索事件
 */

public class SearchClickEvent {
}
