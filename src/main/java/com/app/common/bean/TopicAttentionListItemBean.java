/*
 * Describes one user entry, with id, mobile, names, icon, type and community name, all as public
 * strings.
 */
package com.app.common.bean;

public class TopicAttentionListItemBean {

    public String communityName;
    public String id;
    public String mobile;
    public String nickName;
    public String userIcon;
    public String userName;
    public String userType;
}
