package com.app.common.event;

/**
 * 使用优惠券成功
 */

public class UseVoucherSuccessEvent {
}
