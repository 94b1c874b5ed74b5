/*
 * Holds version details: content text, version, url, and two boolean flags that default to false.
 */
package com.app.common.bean;

public class UpdateVersionBean extends BaseBean {

	public String appContent;
	public String version;
	public String url;
	public boolean isMupdatel;
	public boolean versionFlag;

}
