/*
 * Parses a CMSContentResp with Gson, keeping the response's own status and message. If Gson
 * rejects the shape, org.json reads only those two fields into a fresh bean.
 */
package com.app.common.parse;

import com.app.common.bean.CMSContentResp;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CMSContentParser implements IParser<CMSContentResp>{

	@Override
	public CMSContentResp parse(String json) throws JSONException,
			TokenExpiredException {
		CMSContentResp result;
		try {
			// Gson returns null for empty input, and that null is returned to the caller as is.
			result = new Gson().fromJson(json, CMSContentResp.class);
		} catch (JsonSyntaxException e) {
			// In this fallback, the content fields stay unset and only status and message are
			// kept.
			result = new CMSContentResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		return result;
	}

}
