/*
 * Holds a list of team member rows read through getDataList, each with creation time, phone
 * number, weixin_name, wxnum and several stock and team counts. Every field, counts included, is a
 * String, so a caller must parse before doing arithmetic and must handle null for any value that
 * was not set.
 */
package com.app.common.bean;

import java.util.List;

public class TeamListBean extends BaseBean {

    private List<Item> dataList;

    public List<Item> getDataList() {
        return this.dataList;
    }

    /**
     * Non-static inner class, so an Item exists only together with an enclosing TeamListBean.
     */
    public class Item {

        private String createTimeStr;
        private String directStock;
        private String phoneNumber;
        private String stock_day;
        private String stock_month;
        private String teamStock;
        private String teamUserNum;
        private String weixin_name;
        private String wxnum;

        public String getWxnum() {
            return wxnum;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getDirectStock() {
            return directStock;
        }

        public String getTeamStock() {
            return teamStock;
        }

        public String getTeamUserNum() {
            return teamUserNum;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getWeixin_name() {
            return weixin_name;
        }

        public String getStock_day() {
            return stock_day;
        }

        public String getStock_month() {
            return stock_month;
        }
    }
}
