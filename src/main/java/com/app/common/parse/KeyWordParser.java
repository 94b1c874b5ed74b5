/*
 * Parses a KeyWordResp with Gson, keeping the server's status and message as sent. When Gson
 * rejects the shape, org.json reads only those two fields into a fresh bean.
 */
package com.app.common.parse;

import com.app.common.bean.KeyWordResp;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyWordParser implements IParser<KeyWordResp> {

	@Override
	public KeyWordResp parse(String json) throws JSONException,
			TokenExpiredException {
		KeyWordResp result;
		try {
			// Gson returns null for empty input, and that null is returned unchanged.
			result = new Gson().fromJson(json, KeyWordResp.class);
		} catch (JsonSyntaxException e) {
			// In this fallback, the keyword fields stay unset and only status and message are
			// kept.
			result = new KeyWordResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		return result;
	}

}
