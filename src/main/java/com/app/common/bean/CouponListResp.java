/*
 * BaseBean response whose data field lists CouponListItem entries in an ArrayList.
 */
package com.app.common.bean;

import java.util.ArrayList;

//卡券列表
public class CouponListResp extends BaseBean {
    public ArrayList<CouponListItem> data;

}
