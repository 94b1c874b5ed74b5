/*
 * Reads only status and message from a JSON object into a plain BaseBean, without Gson.
 */
package com.app.common.parse;

import com.app.common.bean.BaseBean;
import com.app.common.exception.TokenExpiredException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommenParser implements IParser<BaseBean> {

	@Override
	public BaseBean parse(String json) throws JSONException,
			TokenExpiredException {

		BaseBean bean = new BaseBean();
		JSONObject jsonObject = new JSONObject(json);
		// optString gives an empty string for a missing key, so absent fields never become null
		// here.
		bean.status = jsonObject.optString("status");
		bean.message = jsonObject.optString("message");
		return bean;
	}

}
