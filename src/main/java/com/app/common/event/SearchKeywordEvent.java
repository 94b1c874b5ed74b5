/*
 * Carries a search keyword string, stored with no trimming or null check.
 */
package com.app.common.event;

/**
 * 搜索关键字
 */

public class SearchKeywordEvent {
    public String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
