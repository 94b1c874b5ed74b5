package com.app.common.bean;

import java.util.ArrayList;

/**
 * 评价回复列表对象
 */
public class ReplyCommentListBean extends BaseBean {

    /**
     * 回复列表
     */
    public ArrayList<TopicCommentItemReplyBean> topicCommentListReplyBeen=new ArrayList<>();
}
