/*
 * BaseBean response wrapping one FollowData record in its data field.
 */
package com.app.common.bean;

//关注
public class FollowResp extends BaseBean {
    public FollowData data;
}
