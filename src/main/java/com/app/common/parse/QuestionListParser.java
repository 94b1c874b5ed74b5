/*
 * Converts a question list response into QuestionListBean with Gson and sets status "1" once the
 * mapping succeeds.
 */
package com.app.common.parse;

import com.app.common.bean.QuestionListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListParser implements IParser<QuestionListBean> {

	@Override
	public QuestionListBean parse(String json) throws JSONException {
		QuestionListBean QuestionListBean;
		try {
			QuestionListBean = new Gson().fromJson(json, QuestionListBean.class);
			// Overwrites the server's status with the success value.
			QuestionListBean.status = "1";
		} catch (JsonSyntaxException e) {
			QuestionListBean = new QuestionListBean();
			// Throws JSONException when the text is not a JSON object; otherwise the caller gets
			// an empty bean.
			JSONObject jsonObj = new JSONObject(json);
		}
		return QuestionListBean;
	}

}
