/*
 * Holds three lists of tags, each entry with id, tagName and belongModel; all three lists start
 * empty, not null.
 */
package com.app.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeBean extends BaseBean {

	public ArrayList<Type> datas = new ArrayList<>();
	public ArrayList<Type> regionDatas = new ArrayList<>();
	public ArrayList<Type> selectDatas = new ArrayList<>();

	/**
	 * Non-static inner class, so serializing a Type also serializes its enclosing TypeBean.
	 */
	public class Type implements Serializable {
		public String belongModel;
		public String id;
		public String tagName;
	}

}
