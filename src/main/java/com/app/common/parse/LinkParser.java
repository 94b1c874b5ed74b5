/*
 * Maps a response onto a linkBean with Gson and forces status "1"; when the shape does not match,
 * a blank linkBean is returned.
 */
package com.app.common.parse;

import com.app.common.bean.linkBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser implements IParser<linkBean>{

	@Override
	public linkBean parse(String json) throws JSONException {
		try {
			linkBean result = new Gson().fromJson(json, linkBean.class);
			// Any status in the response is replaced, so "1" means only that Gson accepted the
			// text.
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback holds no link data and none of the response's status or message.
			linkBean result = new linkBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
