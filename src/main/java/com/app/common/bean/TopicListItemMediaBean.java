/*
 * One media attachment of a topic, with its url, breviaryUrl, showAttachUrl and the topicId it
 * belongs to.
 */
package com.app.common.bean;

import java.io.Serializable;

public class TopicListItemMediaBean implements Serializable{

    public String breviaryUrl;
    public String id;
    public String showAttachUrl;
    public String topicId;
    public String url;
}
