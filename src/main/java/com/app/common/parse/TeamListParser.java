/*
 * Maps a team list response onto TeamListBean with Gson and sets status "1" when the mapping
 * succeeds.
 */
package com.app.common.parse;

import com.app.common.bean.TeamListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamListParser implements IParser<TeamListBean> {

	@Override
	public TeamListBean parse(String json) throws JSONException {
		TeamListBean TeamListBean;
		try {
			TeamListBean = new Gson().fromJson(json, TeamListBean.class);
			// The server's status is overwritten here.
			TeamListBean.status = "1";
		} catch (JsonSyntaxException e) {
			TeamListBean = new TeamListBean();
			// Non-object text raises JSONException; otherwise the bean is returned empty.
			JSONObject jsonObj = new JSONObject(json);
		}
		return TeamListBean;
	}

}
