/*
 * BaseBean response carrying an AppUserInfo record in its data field.
 */
package com.app.common.bean;

//登录相关
public class LoginBean extends BaseBean {
    public AppUserInfo data;
}
