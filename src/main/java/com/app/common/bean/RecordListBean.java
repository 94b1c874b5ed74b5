/*
 * Holds a list of record items read through getDataList; each item keeps createTime, money,
 * give_money, pay_method and pay_type as strings, so any numeric or date handling falls to the
 * caller.
 */
package com.app.common.bean;

import java.util.List;

public class RecordListBean extends BaseBean {

    private List<Item> dataList;

    public List<Item> getDataList() {
        return this.dataList;
    }

    /**
     * Non-static inner class, so constructing an Item needs an enclosing RecordListBean instance.
     */
    public class Item {

        private String createTime;
        private String give_money;
        private String money;
        private String pay_method;
        private String pay_type;

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getGive_money() {
            return give_money;
        }

        public String getPay_method() {
            return pay_method;
        }
    }
}
