package com.app.common.bean;

public class FollowData {
    /**
     * followCount is a string. followStatus true means already followed.
     */
    public String followCount; //	粉丝数量
    public boolean followStatus; //	true 已关注 false 未关注
}
