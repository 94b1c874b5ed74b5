/*
 * Parses an AddIntegralResp with Gson, keeping the status and message the response carries, and
 * falls back to org.json for only those two fields when the shape does not fit.
 */
package com.app.common.parse;

import com.app.common.bean.AddIntegralResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddIntegralParser implements IParser<AddIntegralResp> {

	@Override
	public AddIntegralResp parse(String json) throws JSONException {
		AddIntegralResp result;
		try {
			result = new Gson().fromJson(json, AddIntegralResp.class);
		} catch (JsonSyntaxException e) {
			// For example, when the data part of the response has a type the bean does not expect,
			// only status and message survive in this fallback.
			result = new AddIntegralResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		return result;
	}

}
