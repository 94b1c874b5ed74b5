/*
 * Ad list bean on BaseBean holding a list of inner Item records, each exposing an ad's id, name,
 * totals, today's plays, review state and video path through getters.
 */
package com.app.common.bean;

import java.util.List;

/**
 * 广告列表数据实体类
 */
public class AdListBean extends BaseBean {

    /**
     * 广告列表
     */
    private List<Item> list;

    /**
     * Returns the stored list reference, null if the field was never set.
     */
    public List<Item> getList() {
        return list;
    }

    /**
     * Item is a non-static inner class, so creating one in code needs an enclosing AdListBean
     * instance.
     */
    public class Item {
        /**
         * 广告id
         */
        private long advertId;
        /**
         * 广告名称
         */
        private String advertName;
        /**
         * 投放总量
         */
        private long advertNumber;
        /**
         * 当日播放总数
         */
        private long advertTodayNumber;
        /**
         * 审核状态：
         * 0：待审核，1：审核
         */
        private String state;
        /**
         * 视频地址
         */
        private String path;

        public String getAdvertName() {
            return advertName;
        }

        public String getPath() {
            return path;
        }

        public String getState() {
            return state;
        }

        public long getAdvertTodayNumber() {
            return advertTodayNumber;
        }

        public long getAdvertNumber() {
            return advertNumber;
        }

        public long getAdvertId() {
            return advertId;
        }
    }
}
