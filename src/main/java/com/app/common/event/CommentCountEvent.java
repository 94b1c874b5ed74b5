/*
 * Pairs a topic id with its comment count; the no-argument constructor leaves topicId null and
 * commentNum 0.
 */
package com.app.common.event;

/**
 * 评论变化
 */

public class CommentCountEvent {
    public String topicId;
    public int commentNum;

    public CommentCountEvent() {
    }

    public CommentCountEvent(String topicId, int commentNum) {
        this.topicId = topicId;
        this.commentNum = commentNum;
    }
}
