package com.app.common.event;

/**
 * 点击语音播放
 */

public class VoiceClickEvent {
}
