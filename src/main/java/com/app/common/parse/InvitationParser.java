/*
 * Parses an InvitationResp with Gson so that the response's own status and message are kept, and
 * uses org.json to read just those fields when Gson rejects the shape.
 */
package com.app.common.parse;

import com.app.common.bean.InvitationResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationParser implements IParser<InvitationResp> {

	@Override
	public InvitationResp parse(String json) throws JSONException  {
		InvitationResp result;
		try {
			result = new Gson().fromJson(json, InvitationResp.class);
		} catch (JsonSyntaxException e) {
			// Everything other than status and message stays at the bean's defaults in this
			// fallback.
			result = new InvitationResp();
			JSONObject jresp = new JSONObject(json);
			result.status=ParseHelper.getString(jresp, "status");
			result.message=ParseHelper.getString(jresp, "message");
		}
		return result;
	}

}
