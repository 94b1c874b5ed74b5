/*
 * Maps a response onto a plain BaseBean with Gson and forces status "1"; a shape Gson cannot map
 * yields a blank bean.
 */
package com.app.common.parse;

import com.app.common.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser implements IParser<BaseBean> {

	@Override
	public BaseBean parse(String json) throws JSONException {
		try {
			BaseBean result = new Gson().fromJson(json, BaseBean.class);
			// Any status the server sent is replaced, so success means only that Gson accepted the
			// text.
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			BaseBean result = new BaseBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
