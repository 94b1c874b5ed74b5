package com.app.common.bean;

//现金换积分列表 相应数据
public class CoinToScoresBean {
    /**
     * All three values are ints, so fractional amounts cannot be held.
     */
    public int remainder;//	"剩余金额"
    public int score;//"转换成积分数"
    public int totalScore;//"成功转换累计总积分数"

}
