/*
 * Carries an ids string, stored unchanged in mIds, for the attention-topic jump.
 */
package com.app.common.event;

/**
 * 跳转到关注topic
 */

public class GoToAttentionTopicEvent {
    public String mIds;

    public GoToAttentionTopicEvent(String ids) {
        mIds = ids;
    }
}
