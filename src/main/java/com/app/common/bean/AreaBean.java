package com.app.common.bean;

public class AreaBean {
    public String id; //地区ID
    public String code; //地区代码
    public String name; //地区名称
    public String type; //地区类型
    /**
     * Client-side selection flag. It is false until set.
     */
    public boolean selected;
}
