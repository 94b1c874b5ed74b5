/*
 * Maps a message list response onto MsgListlBean with Gson and sets status "1" on success.
 */
package com.app.common.parse;

import com.app.common.bean.MsgListlBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgListParser implements IParser<MsgListlBean> {

	@Override
	public MsgListlBean parse(String json) throws JSONException {
		MsgListlBean MsgListlBean;
		try {
			MsgListlBean = new Gson().fromJson(json, MsgListlBean.class);
			// Overrides whatever status the server sent.
			MsgListlBean.status = "1";
		} catch (JsonSyntaxException e) {
			MsgListlBean = new MsgListlBean();
			// Throws JSONException when the text is not a JSON object; otherwise the empty bean is
			// returned.
			JSONObject jsonObj = new JSONObject(json);
		}
		return MsgListlBean;
	}

}
