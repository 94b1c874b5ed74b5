/*
 * Ranking bean on BaseBean holding a list of inner Item records, each with mobile, realname,
 * userid and number, all private strings read through getters.
 */
package com.app.common.bean;

import java.util.List;

public class HomeRankBean extends BaseBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public class Item {
        private String mobile;
        private String realname;
        private String userid;
        private String number;

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserid() {
            return userid;
        }

        public String getNumber() {
            return number;
        }
    }
}
