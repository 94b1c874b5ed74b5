/*
 * Reward bean on BaseBean with ad id, image and link paths, advertiser and user ids, stock and
 * price, read through getters.
 */
package com.app.common.bean;

/**
 * 广告奖励实体类
 */

public class LotteryBean extends BaseBean {

    /**
     * type is the only field with a setter; the other fields are package-private, so classes in
     * this package can also assign them directly.
     */
    private String type;//1.普通类型  2.现金
    /**
     * 广告id
     */
    long advertId;
    /**
     * 广告图片路径
     */
    String path;
    /**
     * 广告链接
     */
    String linkPath;
    /**
     * 广告主用户id
     */
    String advertiserId;
    /**
     * 用户id
     */
    String userId;
    /**
     * 库存
     */
    long stock;
    /**
     * 奖励
     */
    double price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPath() {
        return path;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public long getAdvertId() {
        return advertId;
    }

    public long getStock() {
        return stock;
    }

    public double getPrice() {
        return price;
    }
}
