/*
 * Turns a response into an AccountInfoBean by letting Gson map the whole text and then stamping
 * the bean with status "1".
 */
package com.app.common.parse;

import com.app.common.bean.AccountInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoParser implements IParser<AccountInfoBean> {

	@Override
	public AccountInfoBean parse(String json) throws JSONException {
		try {
			AccountInfoBean result = new Gson().fromJson(json,
					AccountInfoBean.class);
			// Gson mapping without error counts as success, so any status the response itself
			// carried is overwritten here.
			result.status = "1";
			return result;
		} catch (JsonSyntaxException e) {
			// On a shape mismatch, nothing from the response is kept, and the caller gets a fresh
			// bean with its default fields.
			AccountInfoBean result = new AccountInfoBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
