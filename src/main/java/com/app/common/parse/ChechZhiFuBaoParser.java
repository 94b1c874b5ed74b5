/*
 * Turns the response into a CheckZhifubaoBean through Gson and marks it with status "1"; a JSON
 * object Gson cannot map yields an empty bean.
 */
package com.app.common.parse;

import com.app.common.bean.CheckZhifubaoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChechZhiFuBaoParser implements IParser<CheckZhifubaoBean>{

	@Override
	public CheckZhifubaoBean parse(String json) throws JSONException {
		try {
			CheckZhifubaoBean result = new Gson().fromJson(json, CheckZhifubaoBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback keeps neither the response's status nor its message, only the bean's
			// defaults.
			CheckZhifubaoBean result = new CheckZhifubaoBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
