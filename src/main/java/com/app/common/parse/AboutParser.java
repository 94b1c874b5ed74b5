/*
 * Builds an AboutBean by hand from a JSON object, copying status and message first and reading the
 * nested data content only when the response reports success.
 */
package com.app.common.parse;

import com.app.common.bean.AboutBean;
import com.app.common.exception.TokenExpiredException;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutParser implements IParser<AboutBean> {

	@Override
	public AboutBean parse(String json) throws JSONException,
			TokenExpiredException {

		AboutBean result = new AboutBean();
		JSONObject jsonObject = new JSONObject(json);
		result.status = ParseHelper.getString(jsonObject, "status");
		result.message = ParseHelper.getString(jsonObject, "message");

		// Any status other than "1", including a missing one, leaves content unset, and the data
		// object is then never looked up.
		if ("1".equals(result.status)) {
			JSONObject dataObject = ParseHelper.getJSONObject(jsonObject,
					"data");
			result.content = ParseHelper.getString(dataObject, "content");

		}
		return result;
	}

}
