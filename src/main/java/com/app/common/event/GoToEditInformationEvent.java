package com.app.common.event;

/**
 * 跳转到编辑个人信息
 */

public class GoToEditInformationEvent {
}
