package com.app.common.bean;

public class AppUserInfo {
    public String attentionCommunityId; //	String 关注社区id
    public String attentionCommunityName; //	String 关注社区名称
    public String lastIp;
    public String userId;
    public String userName;
    public String mobile;
    public String retTime;
    public String userIcon;
    /**
     * Counts such as topicCount, followedCount and followerCount are strings. Parse them before
     * doing any arithmetic.
     */
    public String topicCount; //int 发帖量
    public String followedCount; //int 关注量
    public String followerCount; //int 粉丝量
    public boolean isAttention; //Boolean是否关注 true关注 false未关注
    public String gender; //	男，女，未知
    public String selfIntroduction; //	String 个人简介
    public String nickName; //昵称
    public String email; //String 邮箱
    /**
     * String code from "0" to "3", compared as text.
     */
    public String relationFlag; //0:非会员，1：会员，2微信用户，3:未关联
    public String token; //服务器生成值，此值保持唯一
    public String userType; //用户类型，1 默认是用户
    public String integralBalance; //当前积分余量
    public String lastTime;
    public String twoCode; //二维码

}
