package com.app.common.bean;

//群组介绍信息
public class GroupInfoData {
    /**
     * All three values are strings, including the two counts.
     */
    public String tagName; //	”tagName”: “标签名称”,
    public String topicNum; //	”topicNum”: “话题数量”,
    public String userNumber; //”userNumber”:”用户数量”
}
