/*
 * Wraps a single topic, as a TopicListItemBean, as the data of a response.
 */
package com.app.common.bean;

public class TopicDetailBean extends BaseBean {

    public TopicListItemBean data;
}
