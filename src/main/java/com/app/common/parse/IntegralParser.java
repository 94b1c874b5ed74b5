/*
 * Parses an IntegralResp with Gson, keeping the server's status and message, and falls back to
 * org.json for those two fields alone when the shape does not fit.
 */
package com.app.common.parse;

import com.app.common.bean.IntegralResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralParser implements IParser<IntegralResp> {
	@Override
	public IntegralResp parse(String json) throws JSONException {
		// One of the two branches always replaces this null before the method returns.
		IntegralResp result = null;
		try {
			result = new Gson().fromJson(json, IntegralResp.class);
		} catch (JsonSyntaxException e) {
			// Only message and status survive in this fallback.
			result=new IntegralResp();
			JSONObject jresp = new JSONObject(json);
			result.message = ParseHelper.getString(jresp, "message");
			result.status = ParseHelper.getString(jresp, "status");
		}
		return result;
	}
}
