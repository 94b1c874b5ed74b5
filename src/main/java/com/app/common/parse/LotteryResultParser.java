/*
 * Maps a lottery result response onto LotteryResultBean with Gson, then stamps status "1" so
 * callers see a successful parse.
 */
package com.app.common.parse;

import com.app.common.bean.LotteryResultBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryResultParser implements IParser<LotteryResultBean> {

	@Override
	public LotteryResultBean parse(String json) throws JSONException {
		LotteryResultBean LotteryResultBean;
		try {
			LotteryResultBean = new Gson().fromJson(json, LotteryResultBean.class);
			// The JSON's own status value, if any, is overwritten here.
			LotteryResultBean.status = "1";
		} catch (JsonSyntaxException e) {
			LotteryResultBean = new LotteryResultBean();
			// If this line succeeds, the caller receives an empty bean with no fields set.
			JSONObject jsonObj = new JSONObject(json);
		}
		return LotteryResultBean;
	}

}
