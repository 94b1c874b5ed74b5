package com.app.common.bean;

public class linkBean extends BaseBean {
    public String link;
    public String title;
    public String content;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
