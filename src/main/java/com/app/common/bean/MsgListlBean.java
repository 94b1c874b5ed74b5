package com.app.common.bean;

import java.util.List;

public class MsgListlBean extends BaseBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public class Item {
        private String id;
        private String title;
        private String content;
        private String createTime;
        /**
         * "0" unread.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getState() {
            return state;
        }
    }
}
