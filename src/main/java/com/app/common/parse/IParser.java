/*
 * Contract shared by every parser here: turn a response string into a bean that extends BaseBean.
 */
package com.app.common.parse;

import com.app.common.bean.BaseBean;

import org.json.JSONException;

public interface IParser<B extends BaseBean> {
	public B parse(String json) throws JSONException;
}
