/*
 * Alipay top-up bean on BaseBean holding an order trade number and order info string.
 */
package com.app.common.bean;

/**
 * 支付宝充值数据实体类
 */
public class AlipayOrderBean extends BaseBean {

    public String outTradeNo;
    public String orderInfo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
