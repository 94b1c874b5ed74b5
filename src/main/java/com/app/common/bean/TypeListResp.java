/*
 * Wraps a list of TypeItem tags as response data; null until assigned.
 */
package com.app.common.bean;

import java.util.ArrayList;

public class TypeListResp extends BaseBean {

	public ArrayList<TypeItem> data;

}
