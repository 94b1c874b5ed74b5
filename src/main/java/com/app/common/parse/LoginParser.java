/*
 * Turns a login response into a LoginBean, using Gson for the full object and, when Gson rejects
 * the JSON shape, reading only status and message by hand.
 */
package com.app.common.parse;

import com.app.common.bean.AppUserInfo;
import com.app.common.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements IParser<LoginBean>{
	
	@Override
	public LoginBean parse(String json) throws JSONException {
		LoginBean loginBean;
		try {
			// Gson fills the bean's fields from matching JSON keys, including the nested user
			// data.
			loginBean = new Gson().fromJson(json, LoginBean.class);
		} catch (JsonSyntaxException e) {
			loginBean = new LoginBean();

			// Throws JSONException if the text is not a JSON object at all.
			JSONObject jsonObject = new JSONObject(json);
			loginBean.status = ParseHelper.getString(jsonObject, "status");
			loginBean.message = ParseHelper.getString(jsonObject, "message");
			return loginBean;
		}
		AppUserInfo userInfo = loginBean.data;
		return loginBean;
	}
}
