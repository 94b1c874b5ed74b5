package com.app.common.bean;

/**
 * 广告抽奖结果数据实体类
 */
public class LotteryResultBean extends BaseBean {
}
