/*
 * BaseBean response wrapping one CoinToScoresBean conversion result in data.
 */
package com.app.common.bean;

//现金换积分列表 相应数据
public class CoinToScoresResp extends BaseBean {

    public CoinToScoresBean data;


}
