/*
 * Parses a ReachableVoucherResp from the response text, trying Gson first for the full object and,
 * if Gson's type mapping fails, building a bean that holds only status and message read through
 * ParseHelper.
 */
package com.app.common.parse;

import com.app.common.bean.ReachableVoucherResp;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 可兑现码返回参数解析
 */
public class ReachableVoucherParser implements IParser<ReachableVoucherResp>{
	
	/**
	 * Nothing in this body throws TokenExpiredException; only JSONException can escape, from the
	 * fallback path.
	 */
	@Override
	public ReachableVoucherResp parse(String json) throws JSONException, TokenExpiredException {
		ReachableVoucherResp reachableVoucherResp;
		try {
			// On success the bean carries whatever status and message the server sent, unchanged.
			reachableVoucherResp = new Gson().fromJson(json, ReachableVoucherResp.class);
		} catch (JsonSyntaxException e) {
			reachableVoucherResp = new ReachableVoucherResp();
			
			JSONObject jsonObject = new JSONObject(json);
			// A missing key or the literal "null" becomes "" here.
			reachableVoucherResp.status = ParseHelper.getString(jsonObject, "status");
			reachableVoucherResp.message = ParseHelper.getString(jsonObject, "message");
			return reachableVoucherResp;
		}
		return reachableVoucherResp;
	}
}
