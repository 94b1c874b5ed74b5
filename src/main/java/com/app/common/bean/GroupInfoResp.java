/*
 * BaseBean response wrapping one GroupInfoData record in its data field.
 */
package com.app.common.bean;

//群组介绍接口信息
public class GroupInfoResp extends BaseBean {
    public GroupInfoData data;
}
