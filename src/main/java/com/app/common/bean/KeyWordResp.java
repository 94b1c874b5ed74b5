/*
 * BaseBean response wrapping a single KeyWordBean, not a list, in data.
 */
package com.app.common.bean;

//首页关键字
public class KeyWordResp extends BaseBean {
    public KeyWordBean data;
}
