package com.app.common.bean;

/**
 * 视频浏览次数
 */
public class VideoLookResp extends BaseBean {
    /**
     * 信息
     */
    public VideoLookBean data;
}
