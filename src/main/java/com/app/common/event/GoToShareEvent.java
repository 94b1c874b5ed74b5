package com.app.common.event;

/**
 * 跳转到分享界面
 */

public class GoToShareEvent {
}
