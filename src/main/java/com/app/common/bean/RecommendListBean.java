package com.app.common.bean;

import java.util.List;

public class RecommendListBean extends BaseBean {

    private List<Item> result;

    public List<Item> getResult() {
        return result;
    }

    public class Item {
        private String imageUrl;
        private String title;
        private String price;
        private String url;
        /**
         * 2: the coupon and links come from this item, not from the search result.
         */
        private int type;
        private String couponInfo;
        private String hiddenUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public String getHiddenUrl() {
            return hiddenUrl;
        }
    }
}
