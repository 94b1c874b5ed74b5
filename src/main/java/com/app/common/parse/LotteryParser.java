/*
 * Maps a lottery response onto LotteryBean with Gson and marks every successful mapping with
 * status "1".
 */
package com.app.common.parse;

import com.app.common.bean.LotteryBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryParser implements IParser<LotteryBean> {

	@Override
	public LotteryBean parse(String json) throws JSONException {
		LotteryBean LotteryBean;
		try {
			LotteryBean = new Gson().fromJson(json, LotteryBean.class);
			// Status is forced here rather than read from the JSON, so any response Gson can map
			// counts as "1".
			LotteryBean.status = "1";
		} catch (JsonSyntaxException e) {
			LotteryBean = new LotteryBean();
			// Throws JSONException for non-object text; otherwise the empty bean is returned.
			JSONObject jsonObj = new JSONObject(json);
		}
		return LotteryBean;
	}

}
