/*
 * Maps the response onto an AdInfoBean with Gson and marks it with status "1", or returns a blank
 * bean when Gson rejects the shape.
 */
package com.app.common.parse;

import com.app.common.bean.AdInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoParser implements IParser<AdInfoBean> {

	@Override
	public AdInfoBean parse(String json) throws JSONException {
		try {
			AdInfoBean result = new Gson().fromJson(json, AdInfoBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback copies no fields, so the bean's status stays at whatever AdInfoBean
			// sets by default.
			AdInfoBean result = new AdInfoBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
