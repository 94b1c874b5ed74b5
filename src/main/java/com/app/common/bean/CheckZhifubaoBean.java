package com.app.common.bean;

public class CheckZhifubaoBean extends BaseBean {
    public String zhifubao;
}
