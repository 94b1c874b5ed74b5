/*
 * Maps a remaining count response onto RemainNumBean through Gson and sets status "1" after a
 * successful mapping.
 */
package com.app.common.parse;

import com.app.common.bean.RemainNumBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class RemainNumParser implements IParser<RemainNumBean> {

	@Override
	public RemainNumBean parse(String json) throws JSONException {
		RemainNumBean RemainNumBean;
		try {
			RemainNumBean = new Gson().fromJson(json, RemainNumBean.class);
			// The server's status value is overwritten.
			RemainNumBean.status = "1";
		} catch (JsonSyntaxException e) {
			RemainNumBean = new RemainNumBean();
			// Throws JSONException for non-object text; otherwise the empty bean is returned.
			JSONObject jsonObj = new JSONObject(json);
		}
		return RemainNumBean;
	}

}
