/*
 * Parses a GetHimInfoResp with Gson, or with org.json for status and message alone, and then
 * compares the returned userId with BaseApplication.user.userId.
 */
package com.app.common.parse;

import com.app.common.BaseApplication;
import com.app.common.bean.GetHimInfoResp;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHimInfoParser implements IParser<GetHimInfoResp> {

	@Override
	public GetHimInfoResp parse(String json) throws JSONException,
			TokenExpiredException {
		GetHimInfoResp result;
		try {
			result = new Gson().fromJson(json, GetHimInfoResp.class);
		} catch (JsonSyntaxException e) {
			result = new GetHimInfoResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		// Any exception from this comparison, such as a null userId or no user in BaseApplication,
		// is printed and swallowed, so the parsed result is still returned.
		try {
			if (result.data!=null) {
				result.data.userId.equals(BaseApplication.user.userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
