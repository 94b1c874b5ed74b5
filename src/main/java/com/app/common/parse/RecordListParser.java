/*
 * Converts a record list response into RecordListBean with Gson and gives every mapped result
 * status "1".
 */
package com.app.common.parse;

import com.app.common.bean.RecordListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordListParser implements IParser<RecordListBean> {

	@Override
	public RecordListBean parse(String json) throws JSONException {
		RecordListBean RecordListBean;
		try {
			RecordListBean = new Gson().fromJson(json, RecordListBean.class);
			// Status is set here regardless of the JSON's content.
			RecordListBean.status = "1";
		} catch (JsonSyntaxException e) {
			RecordListBean = new RecordListBean();
			// Non-object text throws JSONException; valid objects yield an empty bean.
			JSONObject jsonObj = new JSONObject(json);
		}
		return RecordListBean;
	}

}
