/*
 * BaseBean response wrapping one AddIntegral record in its data field.
 */
package com.app.common.bean;

public class AddIntegralResp extends BaseBean {
    public AddIntegral data;
}
