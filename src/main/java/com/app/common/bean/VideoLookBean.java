package com.app.common.bean;

/**
 * 视频浏览次数
 */
public class VideoLookBean {
    /**
     * 浏览次数
     */
    public int viewTimes;
}
