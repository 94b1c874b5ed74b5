/*
 * BaseBean response carrying one about-content text field.
 */
package com.app.common.bean;

public class AboutBean extends BaseBean {

    /**
     * 关于内容
     */
    public String content;
}
