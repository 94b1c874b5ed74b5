/*
 * Holds a count kept as a string, readable both as a public field and through getCount.
 */
package com.app.common.bean;

public class RemainNumBean extends BaseBean {
	public String count;

	public String getCount() {
		return count;
	}
}
