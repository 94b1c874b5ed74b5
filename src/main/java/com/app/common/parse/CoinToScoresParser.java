/*
 * Parses a CoinToScoresResp with Gson, keeping whatever status and message the server sent. When
 * the shape does not fit, org.json reads just those two fields.
 */
package com.app.common.parse;

import com.app.common.bean.CoinToScoresResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinToScoresParser implements IParser<CoinToScoresResp> {
	@Override
	public CoinToScoresResp parse(String json) throws JSONException {
		// The null start value is always replaced by one of the two branches before the method
		// returns.
		CoinToScoresResp result = null;
		try {
			result = new Gson().fromJson(json, CoinToScoresResp.class);
		} catch (JsonSyntaxException e) {
			// Only message and status are recovered here, and the bean's other fields stay at
			// their defaults.
			result=new CoinToScoresResp();
			JSONObject jresp = new JSONObject(json);
			result.message = ParseHelper.getString(jresp, "message");
			result.status = ParseHelper.getString(jresp, "status");
		}
		return result;
	}
}
