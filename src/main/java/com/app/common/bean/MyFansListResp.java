/*
 * BaseBean response wrapping one MyFansListBean in its data field.
 */
package com.app.common.bean;

public class MyFansListResp extends BaseBean {
    public MyFansListBean data;

}
