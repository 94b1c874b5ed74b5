/*
 * Maps a search result list onto SearchResultListBean through Gson and sets status "1" after a
 * successful mapping.
 */
package com.app.common.parse;

import com.app.common.bean.SearchResultListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultListParser implements IParser<SearchResultListBean> {

	@Override
	public SearchResultListBean parse(String json) throws JSONException {
		SearchResultListBean SearchResultListBean;
		try {
			SearchResultListBean = new Gson().fromJson(json, SearchResultListBean.class);
			// Status comes from this assignment rather than from the JSON.
			SearchResultListBean.status = "1";
		} catch (JsonSyntaxException e) {
			SearchResultListBean = new SearchResultListBean();
			// Throws JSONException when the text is not a JSON object; otherwise an empty bean is
			// returned.
			JSONObject jsonObj = new JSONObject(json);
		}
		return SearchResultListBean;
	}

}
