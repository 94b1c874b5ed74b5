/*
 * Ad detail bean on BaseBean whose private fields (id, name, play count, schedule, review state,
 * links, device type and target region) are exposed only through getters; the class declares no
 * setters or constructor.
 */
package com.app.common.bean;

/**
 * 广告详情数据实体类
 */
public class AdInfoBean extends BaseBean {

    /**
     * 广告id
     */
    private long advertId;
    /**
     * 广告名称
     */
    private String advertName;
    /**
     * 播放次数
     */
    private long playNumber;
    /**
     * 广告投放时间
     */
    private String showTime;
    /**
     * 审核状态：
     * 0：待审核，1：审核完成
     */
    private String state;
    /**
     * 广告链接
     */
    private String linkPath;
    /**
     * 播放图片路径
     */
    private String path;
    /**
     * 设备类型：是否智能电视
     * 0：不限，1：智能电视
     */
    private String deviceType;
    /**
     * 定向投放地区：省
     */
    private String province;
    /**
     * 定向投放地区：市
     */
    private String city;
    /**
     * 定向投放地区：县
     */
    private String county;

    public String getAdvertName() {
        return advertName;
    }

    public long getPlayNumber() {
        return playNumber;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public long getAdvertId() {
        return advertId;
    }

    /**
     * Device type is a string code rather than a boolean.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the review code as a string, so compare it with "0" or "1" as text, not as numbers.
     */
    public String getState() {
        return state;
    }
}
