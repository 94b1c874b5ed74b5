/*
 * Holds a list of question items, each pairing a numeric TID with its problem_content text.
 */
package com.app.common.bean;

import java.util.List;

public class QuestionListBean extends BaseBean {

    private List<Item> list;

    public List<Item> getList() {
        return this.list;
    }

    public class Item {

        /**
         * A primitive long, so it reads 0 rather than null when unset.
         */
        private long TID;
        private String problem_content;

        public long getTID() {
            return TID;
        }

        public String getProblem_content() {
            return problem_content;
        }

    }
}
