/*
 * Maps a response onto an InviteInfoBean with Gson and marks it with status "1"; a shape Gson
 * cannot map yields an empty bean.
 */
package com.app.common.parse;

import com.app.common.bean.InviteInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteInfoParser implements IParser<InviteInfoBean> {

	@Override
	public InviteInfoBean parse(String json) throws JSONException {
		try {
			// The "1" stamp replaces any status the server sent.
			InviteInfoBean result = new Gson().fromJson(json, InviteInfoBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback keeps nothing from the response, not even its message.
			InviteInfoBean result = new InviteInfoBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
