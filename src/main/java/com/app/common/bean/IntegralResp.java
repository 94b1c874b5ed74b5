/*
 * BaseBean response wrapping one IntegralBean in its data field.
 */
package com.app.common.bean;

public class IntegralResp extends BaseBean {
    public IntegralBean data;
}
