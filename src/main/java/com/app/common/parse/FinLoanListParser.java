/*
 * Maps a response onto a FinLoanListBean through Gson and sets status "1"; a shape Gson cannot map
 * gives back an empty bean.
 */
package com.app.common.parse;

import com.app.common.bean.FinLoanListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FinLoanListParser implements IParser<FinLoanListBean>{

	@Override
	public FinLoanListBean parse(String json) throws JSONException {
		try {
			// Whatever status the server sent is discarded in favour of "1" once Gson succeeds.
			FinLoanListBean result = new Gson().fromJson(json, FinLoanListBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback carries no list, status or message from the response.
			FinLoanListBean result = new FinLoanListBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
