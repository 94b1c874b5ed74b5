/*
 * BaseBean response wrapping a CMSContentData record in its data field.
 */
package com.app.common.bean;

public class CMSContentResp extends BaseBean {
    public CMSContentData data;
}
