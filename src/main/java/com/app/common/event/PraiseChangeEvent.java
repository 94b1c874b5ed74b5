/*
 * Reports a like change for an item id together with its topic bean; both values are stored
 * exactly as passed and neither is checked.
 */
package com.app.common.event;

import com.app.common.bean.TopicListItemBean;

/**
 * 点赞变化
 */

public class PraiseChangeEvent {
    public String mId;
    public TopicListItemBean mTopicListItemBean;

    public PraiseChangeEvent(String id, TopicListItemBean topicListItemBean) {
        mId = id;
        mTopicListItemBean = topicListItemBean;
    }


}
