/*
 * Holds payment-order fields: appid, partnerid, prepayId, nonceStr, sing, outTradeNo, timeStamp
 * and timeStamp1, all package-private strings.
 */
package com.app.common.bean;

public class WxPayOrderBean extends BaseBean {

    /**
     * Package-private, so other classes in com.app.common.bean can read and assign these fields
     * directly, without going through the getters.
     */
    String appid;
    String nonceStr;
    String outTradeNo;
    String partnerid;
    String prepayId;
    String sing;
    String timeStamp;
    String timeStamp1;

    public String getNonceStr() {
        return nonceStr;
    }

    public String getAppid() {
        return appid;
    }

    public String getSing() {
        return sing;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getTimeStamp() {
        return outTradeNo;
    }

    /**
     * setTimeStamp and setTimeStamp1 are the only setters; the other six fields have no setter.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp1() {
        return timeStamp1;
    }

    public void setTimeStamp1(String timeStamp1) {
        this.timeStamp1 = timeStamp1;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
