/*
 * Converts a message count response into MsgNumBean through Gson and marks it with status "1".
 */
package com.app.common.parse;

import com.app.common.bean.MsgNumBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgNumParser implements IParser<MsgNumBean> {

	@Override
	public MsgNumBean parse(String json) throws JSONException {
		MsgNumBean MsgNumBean;
		try {
			MsgNumBean = new Gson().fromJson(json, MsgNumBean.class);
			// Status comes from this line, not from the JSON.
			MsgNumBean.status = "1";
		} catch (JsonSyntaxException e) {
			MsgNumBean = new MsgNumBean();
			// Non-object text raises JSONException here; object text yields an empty bean.
			JSONObject jsonObj = new JSONObject(json);
		}
		return MsgNumBean;
	}

}
