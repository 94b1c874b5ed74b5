/*
 * Banner bean on BaseBean holding a list of inner Item records, each with a slide image URL and a
 * link URL.
 */
package com.app.common.bean;

import java.util.List;

/**
 * 信用卡banner实体类
 */

public class FinCardBannerBean extends BaseBean {


    /**
     * dataList : [{"dataList":[{"slideUrl":"app的图片Url","link_url":"链接地址，空或者为null则点击无效果"}]}]
     */

    private List<Item> dataList;

    public List<Item> getDataList() {
        return dataList;
    }

    public class Item {
        /**
         * slideUrl : app的图片Url
         * link_url : 链接地址，空或者为null则点击无效果
         */

        private String slideUrl;
        private String link_url;

        public String getSlideUrl() {
            return slideUrl;
        }

        /**
         * Per the field's note, an empty or null link means the banner has no tap action, so check
         * it before opening.
         */
        public String getLink_url() {
            return link_url;
        }
    }

}
