/*
 * Converts a team top response into TeamTopBean through Gson and sets status "1" on success.
 */
package com.app.common.parse;

import com.app.common.bean.TeamTopBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamTopParser implements IParser<TeamTopBean> {

	@Override
	public TeamTopBean parse(String json) throws JSONException {
		TeamTopBean TeamTopBean;
		try {
			TeamTopBean = new Gson().fromJson(json, TeamTopBean.class);
			// Status is assigned rather than parsed.
			TeamTopBean.status = "1";
		} catch (JsonSyntaxException e) {
			TeamTopBean = new TeamTopBean();
			// Throws JSONException for non-object text; otherwise the returned bean is empty.
			JSONObject jsonObj = new JSONObject(json);
		}
		return TeamTopBean;
	}

}
