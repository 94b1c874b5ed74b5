/*
 * Carries a province, city and district selection as a list of AreaBean, held by reference and not
 * copied.
 */
package com.app.common.event;

import com.app.common.bean.AreaBean;

import java.util.LinkedList;

/**
 * 省市区三级
 */

public class AreaSelectionEvent {
    public LinkedList<AreaBean> areas ;

    public AreaSelectionEvent(LinkedList<AreaBean> areas) {
        this.areas = areas;
    }
}
