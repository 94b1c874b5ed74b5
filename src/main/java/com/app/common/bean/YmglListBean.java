package com.app.common.bean;

import java.util.List;

public class YmglListBean extends BaseBean {

    private List<Item> result;

    public List<Item> getResult() {
        return result;
    }

    public class Item {
        private String idYmgl;
        private String title;
        private String imageUrl;
        private String des;
        private String updateTime;
        /**
         * The article as HTML.
         */
        private String content;

        public String getIdYmgl() {
            return idYmgl;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDes() {
            return des;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getContent() {
            return content;
        }
    }
}
