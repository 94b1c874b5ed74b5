/*
 * Parses the response of the ScoresToCoin request into ScoresToCoinResp, using Gson for the full
 * object and reading only message and status when Gson cannot map the JSON.
 */
package com.app.common.parse;

import com.app.common.bean.ScoresToCoinResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 积分转舞币返回参数解析
 */
public class ScoresToCoinParser implements IParser<ScoresToCoinResp>{
	
	@Override
	public ScoresToCoinResp parse(String json) throws JSONException {
		ScoresToCoinResp scoresToCoinResp;
		try {
			// The Gson path keeps the server's own status and message.
			scoresToCoinResp = new Gson().fromJson(json, ScoresToCoinResp.class);
		} catch (JsonSyntaxException e) {
			scoresToCoinResp = new ScoresToCoinResp();
			
			JSONObject jsonObject = new JSONObject(json);
			// Reading message before status has no effect on the result; each field becomes "" if
			// its key is absent or holds the literal "null".
			scoresToCoinResp.message = ParseHelper.getString(jsonObject, "message");
			scoresToCoinResp.status = ParseHelper.getString(jsonObject, "status");
			return scoresToCoinResp;
		}
		return scoresToCoinResp;
	}
}
