/*
 * Holds a list of detail entries read through getDataList, each with createTime, price, stock,
 * totalPrice and state as strings.
 */
package com.app.common.bean;

import java.util.List;

public class WithdrawDetailBean extends BaseBean {

    private List<Item> dataList;

    public List<Item> getDataList() {
        return this.dataList;
    }

    /**
     * Non-static inner class; totalPrice is held as its own string and is not computed here from
     * price and stock.
     */
    public class Item {

        private String createTime;
        private String price;
        private String state;
        private String stock;
        private String totalPrice;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStock() {
            return stock;
        }

        public String getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }
    }
}
