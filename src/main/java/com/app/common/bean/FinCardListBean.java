package com.app.common.bean;

import java.util.List;

/**
 * 信用卡数据实体类
 */
public class FinCardListBean extends BaseBean{

    /**
     * bankName : 银行名称
     * amount : 预计额度
     * batch : 批款时间
     * des : 申请条件
     * tag : 推荐语
     * linkUrl : 申请链接
     * bankIconUrl : 银行图标
     */

    private List<Item> dataList;

    public List<Item> getDataList() {
        return dataList;
    }

    /**
     * Inner non-static class, so each Item needs an enclosing FinCardListBean.
     */
    public class Item {
        /**
         * amount : 0.0
         * bankIconUrl : 卡头像图标，与信用卡轮播图标是一样的
         * bankName : 银行名称
         * batch : 0.0
         * cardId : 卡ID
         * des : 申请条件
         * linkUrl : 申请链接
         * tag : 推荐语
         */

        private double amount;
        private String bankIconUrl;
        private String bankName;
        private double batch;
        private String cardId;
        private String des;
        private String linkUrl;
        private String tag;

        /**
         * amount and batch are doubles and read 0.0 when never set.
         */
        public double getAmount() {
            return amount;
        }

        public String getBankIconUrl() {
            return bankIconUrl;
        }

        public String getBankName() {
            return bankName;
        }

        public double getBatch() {
            return batch;
        }

        public String getCardId() {
            return cardId;
        }

        public String getDes() {
            return des;
        }

        public String getTag() {
            return tag;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }

}
