/*
 * Maps a response onto an AlipayOrderBean with Gson and stamps status "1"; a JSON object Gson
 * cannot map gives back an empty bean.
 */
package com.app.common.parse;

import com.app.common.bean.AlipayOrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayOrderParser implements IParser<AlipayOrderBean> {

	@Override
	public AlipayOrderBean parse(String json) throws JSONException {
		try {
			AlipayOrderBean result = new Gson().fromJson(json, AlipayOrderBean.class);
			result.status="1";
			return result;
		} catch (JsonSyntaxException e) {
			// The empty fallback bean holds no order fields and none of the response's status or
			// message.
			AlipayOrderBean result = new AlipayOrderBean();
			// throws JSONException if the response is not JSON at all
			JSONObject jresp = new JSONObject(json);
			return result;
		}
	}

}
