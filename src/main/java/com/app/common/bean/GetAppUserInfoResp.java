/*
 * BaseBean response wrapping one AppUserInfo record in its data field.
 */
package com.app.common.bean;

public class GetAppUserInfoResp extends BaseBean {
    public AppUserInfo data;
}
