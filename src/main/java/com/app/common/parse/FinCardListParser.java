/*
 * Uses Gson to turn a response into a FinCardListBean and stamps status "1"; a JSON object of the
 * wrong shape yields a blank bean.
 */
package com.app.common.parse;

import com.app.common.bean.FinCardListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FinCardListParser implements IParser<FinCardListBean>{

	@Override
	public FinCardListBean parse(String json) throws JSONException {
		try {
			// A status field sent by the server is overwritten, so "1" here means only that the
			// parse succeeded.
			FinCardListBean result = new Gson().fromJson(json, FinCardListBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback bean keeps none of the response's fields.
			FinCardListBean result = new FinCardListBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
