/*
 * Carries the URL to open in a WebView, stored exactly as passed.
 */
package com.app.common.event;

/**
 * 跳转到webView
 */

public class GoToWebViewEvent {
    public String url;

    public GoToWebViewEvent(String url) {
        this.url = url;
    }
}
