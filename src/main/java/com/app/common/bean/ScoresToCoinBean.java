/*
 * Holds the figures of a score-to-coin conversion as int fields, each 0 until assigned.
 */
package com.app.common.bean;

public class ScoresToCoinBean {
    public int coin;
    public int surplusScore;//剩余
    public int totalCoin;//转换后金币
    public int totalScore;//转化前积分
}
