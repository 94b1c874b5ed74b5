/*
 * Parses a FollowResp with Gson, keeping the server's own status and message. If Gson rejects the
 * shape, org.json reads only those two fields into a fresh bean.
 */
package com.app.common.parse;

import com.app.common.bean.FollowResp;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowParser implements IParser<FollowResp> {

	@Override
	public FollowResp parse(String json) throws JSONException,
			TokenExpiredException {
		FollowResp result;
		try {
			// Gson returns null for empty input, and that null is handed back as the result.
			result = new Gson().fromJson(json, FollowResp.class);
		} catch (JsonSyntaxException e) {
			// In this fallback, all fields other than status and message stay at their defaults.
			result = new FollowResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		return result;
	}

}
