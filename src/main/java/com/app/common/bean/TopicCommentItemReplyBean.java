/*
 * One reply under a comment, linking the replier and the recipient together with their icons.
 */
package com.app.common.bean;

import java.io.Serializable;

/**
 * 回复对象
 */
public class TopicCommentItemReplyBean implements Serializable {
    /**
     * 评论ID
     */
    public String commentId;
    /**
     * 评论主内容
     */
    public String content;
    /**
     * replyFrom and replyTo name the two sides of a reply, each with its own icon field.
     */
    public String id;
    public String replyFrom;
    public String replyFromIcon;
    public String replyId;
    public String replyTo;
    public String replyToIcon;
    public String userId;
}
