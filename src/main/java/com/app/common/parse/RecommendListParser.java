/*
 * Maps a recommend list response onto RecommendListBean with Gson, then sets status "1" to mark
 * the mapping as successful.
 */
package com.app.common.parse;

import com.app.common.bean.RecommendListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendListParser implements IParser<RecommendListBean> {

	@Override
	public RecommendListBean parse(String json) throws JSONException {
		RecommendListBean RecommendListBean;
		try {
			RecommendListBean = new Gson().fromJson(json, RecommendListBean.class);
			// Any status in the JSON is replaced by "1".
			RecommendListBean.status = "1";
		} catch (JsonSyntaxException e) {
			RecommendListBean = new RecommendListBean();
			// Raises JSONException for non-object text; for object text the bean stays empty.
			JSONObject jsonObj = new JSONObject(json);
		}
		return RecommendListBean;
	}

}
