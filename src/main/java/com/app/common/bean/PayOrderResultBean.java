/*
 * BaseBean holding an order state string in a package-private field with one getter.
 */
package com.app.common.bean;

/**
 * 支付宝订单结果查询
 */
public class PayOrderResultBean extends BaseBean {
    String state;

    public String getState() {
        return state;
    }
}
