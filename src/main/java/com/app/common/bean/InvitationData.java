package com.app.common.bean;

public class InvitationData {
    public String societyNickName; //	社区昵称
    public String societyUserIcon; //社区头像
    public String societyUserId; //	社区userId
    public String communityId; //	社区ID
    public boolean isAttention; //	是否关注 true 关注 false 未关注
    public String societyUserName; //	社区账号
    /**
     * 0 means not entered, 1 means entered.
     */
    public int everEntryStatus; //	0：未入库 1：已入库
}
