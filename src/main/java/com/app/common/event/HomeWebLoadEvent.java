/*
 * Signals that the home web view finished loading; the constructor argument always replaces the
 * false initializer.
 */
package com.app.common.event;

/**
 * 首页webview加载完成刷新页面
 */

public class HomeWebLoadEvent {
    public boolean showTopAndBottom = false;

    public HomeWebLoadEvent(boolean showTopAndBottom) {
        this.showTopAndBottom = showTopAndBottom;
    }
}
