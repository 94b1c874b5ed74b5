package com.app.common.bean;

/**
 * Account summary bean on BaseBean: balance, frozen amount, stock and reward figures, read through
 * getters.
 */
public class AccountInfoBean extends BaseBean {
    /**
     * 账户余量，单位元（¥）
     */
    public float Withdrawable;
    /**
     * 历史累计消耗（¥）
     */
    public String totalPrice;
    /**
     * 房间总无线网络流量
     */
    public long stock;

    /**
     * 锁定的金额
     */
    public long frozen;

    /**
     * 佣金直接奖励（元）
     */
    public String direct;
    /**
     * 佣金间接奖励（元）
     */
    public String team;
    /**
     * 等级奖励（元）
     */
    public String price;


    public long getStock() {
        return stock;
    }

    public long getFrozen() {
        return frozen;
    }

    /**
     * frozen and Withdrawable are the only fields with setters; all fields are public, so others
     * can still be set directly.
     */
    public void setFrozen(long frozen) {
        this.frozen = frozen;
    }


    /**
     * Balance is a float, while totalPrice and the reward amounts are strings and frozen and stock
     * are longs.
     */
    public float getWithdrawable() {
        return Withdrawable;
    }

    public void setWithdrawable(float withdrawable) {
        Withdrawable = withdrawable;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDirect() {
        return direct;
    }

    public String getPrice() {
        return price;
    }

    public String getTeam() {
        return team;
    }
}
