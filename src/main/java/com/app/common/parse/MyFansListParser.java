/*
 * Parses a fans list response into MyFansListResp, using Gson for the whole object and falling
 * back to status and message alone when Gson cannot map it.
 */
package com.app.common.parse;

import com.app.common.bean.MyFansListResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansListParser implements IParser<MyFansListResp>{
	
	@Override
	public MyFansListResp parse(String json) throws JSONException {
		MyFansListResp myFansListResp;
		try {
			// No status is forced on this path; the bean keeps the server's own status and
			// message.
			myFansListResp = new Gson().fromJson(json, MyFansListResp.class);
		} catch (JsonSyntaxException e) {
			myFansListResp = new MyFansListResp();
			
			JSONObject jsonObject = new JSONObject(json);
			// ParseHelper.getString gives "" for a missing key or the literal string "null", so
			// both fields are never null here.
			myFansListResp.status = ParseHelper.getString(jsonObject, "status");
			myFansListResp.message = ParseHelper.getString(jsonObject, "message");
			return myFansListResp;
		}
		return myFansListResp;
	}
}
