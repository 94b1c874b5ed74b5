/*
 * One page of topics plus a list of user entries, paging counts and a user message; the ints
 * default to 0.
 */
package com.app.common.bean;

import java.util.List;

public class TopicListDataBean {

    public int count;
    /**
     * 是否关注
     */
    public boolean exist;
    public List<TopicListItemBean> list;
    public List<TopicAttentionListItemBean> listUsers;
    public int pageNo;
    public int pageSize;
    public String userMsg;
}
