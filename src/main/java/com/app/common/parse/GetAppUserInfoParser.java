/*
 * Parses a GetAppUserInfoResp with Gson so that the response's status and message stay as sent,
 * and falls back to org.json for just those fields when the shape does not fit.
 */
package com.app.common.parse;

import com.app.common.bean.GetAppUserInfoResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppUserInfoParser implements IParser<GetAppUserInfoResp>{

	@Override
	public GetAppUserInfoResp parse(String json) throws JSONException {
		GetAppUserInfoResp result;
		try {
			result = new Gson().fromJson(json, GetAppUserInfoResp.class);
		} catch (JsonSyntaxException e) {
			// The fallback keeps no user fields, only status and message.
			result = new GetAppUserInfoResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		return result;
	}

}
