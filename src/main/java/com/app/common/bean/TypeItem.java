/*
 * One tag entry with an id and a tagName, both public strings.
 */
package com.app.common.bean;

public class TypeItem {

	public String id;
	public String tagName;
}
