/*
 * Maps the response onto a CheckDataBean with Gson and stamps status "1"; when the shape does not
 * match, a blank bean comes back instead.
 */
package com.app.common.parse;

import com.app.common.bean.CheckDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChechDataParser implements IParser<CheckDataBean>{

	@Override
	public CheckDataBean parse(String json) throws JSONException {
		try {
			CheckDataBean result = new Gson().fromJson(json, CheckDataBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// The fallback copies nothing, so the caller sees only the bean's default status.
			CheckDataBean result = new CheckDataBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
