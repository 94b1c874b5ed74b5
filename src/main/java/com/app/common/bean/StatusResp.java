package com.app.common.bean;

/**
 * 状态值返回
 */
public class StatusResp extends BaseBean {
}
