/*
 * Turns a response into a StatusResp that carries only the outcome: Gson maps it directly, and if
 * Gson rejects the JSON types, status and message are read one by one.
 */
package com.app.common.parse;

import com.app.common.bean.StatusResp;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 判断是否成功返回参数解析
 */
public class StatusParser implements IParser<StatusResp>{
	
	@Override
	public StatusResp parse(String json) throws JSONException, TokenExpiredException {
		StatusResp statusResp;
		try {
			// Unlike the parsers that force "1", this path keeps the status sent by the server.
			statusResp = new Gson().fromJson(json, StatusResp.class);
		} catch (JsonSyntaxException e) {
			statusResp = new StatusResp();
			
			JSONObject jsonObject = new JSONObject(json);
			// ParseHelper.getString returns "" for a missing key or the literal "null", so a
			// caller comparing status never meets null here.
			statusResp.status = ParseHelper.getString(jsonObject, "status");
			statusResp.message = ParseHelper.getString(jsonObject, "message");
			return statusResp;
		}
		return statusResp;
	}
}
