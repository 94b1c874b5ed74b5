/*
 * Holds the coupon to exchange; no constructor sets it, so it starts null.
 */
package com.app.common.event;

import com.app.common.bean.CouponListItem;

/**
 * 兑换优惠券
 */

public class ExchangeVoucherEvent {
    public CouponListItem coupon ;
}
