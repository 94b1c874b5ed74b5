/*
 * Plain holder for one content string, commented as HTML, with no BaseBean parent.
 */
package com.app.common.bean;

public class CMSContentData {
    public String content; //	Html
}
