package com.app.common.bean;

public class KeyWordBean {
    /**
     * All three values are plain strings.
     */
    public String keyword; //	String 关键字
    public String functionCode; //String 功能代码
    public String functionName; //String 功能名称
}
