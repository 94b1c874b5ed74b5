package com.app.common.event;

/**
 * 跳转到关于我们
 */

public class GoToAboutEvent {
}
