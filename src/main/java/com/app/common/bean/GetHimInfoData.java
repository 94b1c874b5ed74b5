package com.app.common.bean;

/**
 * GetHimInfoResp carries AppUserInfo instead of this class.
 */
@Deprecated
public class GetHimInfoData {
    public String attentionCommunityId; //	String 关注社区id
    public String attentionCommunityName; //	String 关注社区名称
    public String nickName; //String 昵称
    public String userIcon; //	String 头像
    public String gender; //	男，女，未知
    public String selfIntroduction; //	String 个人简介
}
