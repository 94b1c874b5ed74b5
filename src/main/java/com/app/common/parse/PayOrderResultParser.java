/*
 * Maps a payment order result onto PayOrderResultBean with Gson and labels a successful mapping
 * with status "1".
 */
package com.app.common.parse;

import com.app.common.bean.PayOrderResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderResultParser implements IParser<PayOrderResultBean> {

	@Override
	public PayOrderResultBean parse(String json) throws JSONException {
		PayOrderResultBean PayOrderResultBean;
		try {
			PayOrderResultBean = new Gson().fromJson(json, PayOrderResultBean.class);
			// Replaces any status from the server, so a mapped failure response still reads as
			// "1".
			PayOrderResultBean.status = "1";
		} catch (JsonSyntaxException e) {
			PayOrderResultBean = new PayOrderResultBean();
			// Throws JSONException for non-object text; object text leaves the returned bean
			// empty.
			JSONObject jsonObj = new JSONObject(json);
		}
		return PayOrderResultBean;
	}

}
