/*
 * Wraps the topic item to play. The constructor stores the given bean reference as is, so later
 * edits to that bean are visible to receivers.
 */
package com.app.common.event;

import com.app.common.bean.TopicListItemBean;

/**
 * 跳转到播放视频
 */

public class GoToVideoPlayerEvent {
    public TopicListItemBean mTopicListItemBean;

    public GoToVideoPlayerEvent(TopicListItemBean topicListItemBean) {
        mTopicListItemBean = topicListItemBean;
    }
}
