/*
 * Loan list bean on BaseBean holding a list of inner Item records with an amount range,
 * conditions, link, icon, name, remark and tag, read through getters.
 */
package com.app.common.bean;

import java.util.List;

/**
 * 贷款数据实体类
 */
public class FinLoanListBean extends BaseBean {

    /**
     * loanName : 贷款名称
     * maxAmount : 最大额度
     * minAmount : 最小额度
     * des : 申请条件
     * tag : 推荐语
     * linkUrl : 申请链接
     *
     */

    private List<Item> dataList;

    public List<Item> getDataList() {
        return dataList;
    }

    /**
     * Non-static inner class, so it is tied to an enclosing FinLoanListBean instance.
     */
    public class Item {

        /**
         * maxAmount : 0.0
         * minAmount : 0.0
         * des : 申请条件，如："固定工资",如果有其他多个条件的使用&拼接,如"固定工资&征信良好&有房&月收入5000为以上&资金周转过款自住&消费需求"
         * linkUrl : 申请链接
         * loanId : 贷款ID
         * loanIconUrl : 贷款列表的图标
         * loanName : 贷款名称
         * remark : 备注信息,如："工资打卡,固定工资"（显示列表的使用）
         * tag : 推荐语
         */

        private double maxAmount;
        private double minAmount;
        private String des;
        private String linkUrl;
        private String loanIconUrl;
        /**
         * loanId has no getter, so it is readable only inside this class.
         */
        private String loanId;
        private String loanName;
        private String remark;
        private String tag;

        /**
         * The amount range comes as two doubles, min and max, read through separate getters.
         */
        public double getMinAmount() {
            return minAmount;
        }

        public double getMaxAmount() {
            return maxAmount;
        }

        public String getLoanIconUrl() {
            return loanIconUrl;
        }

        public String getLoanName() {
            return loanName;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * des can join several conditions with &, so splitting on & gives each one; a value with
         * two & signs yields three conditions.
         */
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
