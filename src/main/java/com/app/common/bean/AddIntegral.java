/*
 * Plain holder for added points and a description, with no BaseBean parent.
 */
package com.app.common.bean;

public class AddIntegral {
    public long scores; //	新增的积分
    public String describe; //	描述
}
