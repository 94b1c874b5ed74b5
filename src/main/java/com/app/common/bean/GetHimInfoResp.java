/*
 * BaseBean response whose data field is an AppUserInfo, not a GetHimInfoData.
 */
package com.app.common.bean;

//他人接口信息
public class GetHimInfoResp extends BaseBean {
    public AppUserInfo data;
}
