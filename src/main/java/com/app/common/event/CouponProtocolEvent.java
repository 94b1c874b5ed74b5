/*
 * Holds the coupon whose protocol is opened; the field is null until assigned.
 */
package com.app.common.event;

import com.app.common.bean.CouponListItem;

/**
 * 跳到优惠券协议
 */

public class CouponProtocolEvent {
    public CouponListItem coupon ;
}
