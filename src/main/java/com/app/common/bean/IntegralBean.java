/*
 * Plain holder for coin and score totals as longs plus a description string.
 */
package com.app.common.bean;

public class IntegralBean {
    public long coinAmount;
    public String describe;
    public long totalCoin;
    public long totalScore;
    public long useScore;
}
