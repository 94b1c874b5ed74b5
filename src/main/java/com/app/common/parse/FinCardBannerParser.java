/*
 * Maps the response onto a FinCardBannerBean with Gson and marks it with status "1"; when Gson
 * rejects the shape, an empty bean is returned.
 */
package com.app.common.parse;

import com.app.common.bean.FinCardBannerBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FinCardBannerParser implements IParser<FinCardBannerBean>{

	@Override
	public FinCardBannerBean parse(String json) throws JSONException {
		try {
			// The stamp of "1" replaces any status the response carried, so it reflects only that
			// the mapping succeeded.
			FinCardBannerBean result = new Gson().fromJson(json, FinCardBannerBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback holds no banner data and no message.
			FinCardBannerBean result = new FinCardBannerBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
