/*
 * Carries the index of the ViewPager page that became current.
 */
package com.app.common.event;

/**
 * viewpager切换
 */

public class PagerIndexChangeEvent {
    public int index;

    public PagerIndexChangeEvent(int index) {
        this.index = index;
    }
}
