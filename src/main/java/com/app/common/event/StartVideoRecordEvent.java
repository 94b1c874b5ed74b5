package com.app.common.event;

/**
 * 开始录制视频
 */

public class StartVideoRecordEvent {
}
