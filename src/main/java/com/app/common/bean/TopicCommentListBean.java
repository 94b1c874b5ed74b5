/*
 * Wraps one page of topic comments, as a TopicCommentBean, in a response.
 */
package com.app.common.bean;

public class TopicCommentListBean extends BaseBean {

    public TopicCommentBean data;
}
