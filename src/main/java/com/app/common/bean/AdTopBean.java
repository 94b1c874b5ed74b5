/*
 * Advertiser summary bean on BaseBean holding balance and today's spend as floats and today's
 * delivery count as a long.
 */
package com.app.common.bean;

/**
 * 广告主数据实体类
 */
public class AdTopBean extends BaseBean {
    /**
     * 账户余量
     */
    public float balance;
    /**
     * 当日花费（元）
     */
    public float todayPrice;
    /**
     * 当日投放量
     */
    public long todayNumber;

    public float getBalance() {
        return balance;
    }

    public float getTodayPrice() {
        return todayPrice;
    }

    public long getTodayNumber() {
        return todayNumber;
    }
}
