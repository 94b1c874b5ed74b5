/*
 * Plain holder for a follow count and a list of MyFansListItemBean entries.
 */
package com.app.common.bean;

import java.util.List;

public class MyFansListBean {
    public int followCount; //	int 关注总数
    public List<MyFansListItemBean> followList;

}
