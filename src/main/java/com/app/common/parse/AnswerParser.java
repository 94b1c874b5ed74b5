/*
 * Turns a response into an AnswerBean through Gson and sets status "1" on success, returning a
 * blank bean when the JSON shape does not match.
 */
package com.app.common.parse;

import com.app.common.bean.AnswerBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerParser implements IParser<AnswerBean> {

	@Override
	public AnswerBean parse(String json) throws JSONException {
		try {
			AnswerBean result = new Gson().fromJson(json, AnswerBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// This fallback reads nothing from the response, so the bean's fields stay at their
			// defaults.
			AnswerBean result = new AnswerBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
