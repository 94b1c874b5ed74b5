/*
 * Version check bean on BaseBean with a download link and update notes, both private and
 * read-only.
 */
package com.app.common.bean;

public class AppVersionBean extends BaseBean {
    /**
     * link : 下载地址
     * context : 更新说明
     */
    private String context;
    private String link;

    public String getLink() {
        return link;
    }

    public String getContext() {
        return context;
    }
}
