/*
 * Serializable BaseBean carrying credits and balance as strings after adding points.
 */
package com.app.common.bean;

import java.io.Serializable;

//添加积分
public class AddIntegralBean  extends BaseBean implements Serializable {
    public String credits;
    public String balance;

}
