/*
 * One topic in a list, with publisher, content, media, type, address, counters and its comments as
 * a TopicCommentBean page.
 */
package com.app.common.bean;

import java.io.Serializable;
import java.util.List;

public class TopicListItemBean implements Serializable{

    /**
     * Kept apart from comments.count; nothing here keeps the two in step.
     */
    public int commentNum;

    public TopicCommentBean comments;

    public String communityName;
    public String currentUserId;
    public String id;
    public List<TopicListItemMediaBean> medias;
    public String nickName;
    /**
     * 是否点赞
     */
    public boolean praiseFlag;
    /**
     * 点赞数
     */
    public int praiseNum;
    public String publishId;
    /**
     * A long, while showTime is a separate string, so the shown time is not derived here from
     * publishTime.
     */
    public long publishTime;
    public String publisher;
    public String showTime;
    public String topicAddress;
    public String topicContent;
    public String topicType;
    public String typeId;
    public String typeName;
    public String userIcon;
    /**
     * 浏览量
     */
    public int viewTimes;
}
