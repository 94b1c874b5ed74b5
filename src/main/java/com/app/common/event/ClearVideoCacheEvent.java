package com.app.common.event;

/**
 * 清除视频缓存
 */

public class ClearVideoCacheEvent {
}
