/*
 * Maps a response onto a HomeRankBean with Gson and stamps status "1"; a JSON object Gson cannot
 * map yields a blank bean.
 */
package com.app.common.parse;

import com.app.common.bean.HomeRankBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRankParser implements IParser<HomeRankBean> {

	@Override
	public HomeRankBean parse(String json) throws JSONException {
		try {
			HomeRankBean result = new Gson().fromJson(json, HomeRankBean.class);
			// Any status the server sent is replaced, so "1" records only that the mapping
			// succeeded.
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback keeps no ranking data and no message.
			HomeRankBean result = new HomeRankBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
