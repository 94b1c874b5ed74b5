/*
 * BaseBean response whose data field holds an ArrayList of AreaBean entries.
 */
package com.app.common.bean;

import java.util.ArrayList;

public class AreaListResp extends BaseBean {
    public ArrayList<AreaBean> data;
}
