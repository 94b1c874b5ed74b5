/*
 * One page of comments: list holds the items, while count, pageNo and pageSize are ints that
 * default to 0.
 */
package com.app.common.bean;

import java.io.Serializable;
import java.util.List;

public class TopicCommentBean implements Serializable{

    public int count;
    public List<TopicCommentItemBean> list;
    public int pageNo;
    public int pageSize;
}
