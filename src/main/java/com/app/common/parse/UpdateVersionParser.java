/*
 * Reads an app-update check response. Status, message and code are always read. When status is
 * "1", it also reads the update text, the download url and two flags from "data". Both flags end
 * up derived from string values compared with "Y", not from JSON booleans.
 */
package com.app.common.parse;

import com.app.common.bean.UpdateVersionBean;
import com.app.common.exception.TokenExpiredException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionParser implements IParser<UpdateVersionBean> {

	/**
	 * The flags below are true only on an exact match with this upper-case value.
	 */
	private final String YES = "Y";

	@Override
	public UpdateVersionBean parse(String result) throws JSONException, TokenExpiredException {
		UpdateVersionBean updateVersionBean = new UpdateVersionBean();
		JSONObject jsonObject = new JSONObject(result);
		updateVersionBean.status = ParseHelper.getString(jsonObject, "status");
		updateVersionBean.message = ParseHelper.getString(jsonObject, "message");
		updateVersionBean.code = ParseHelper.getString(jsonObject, "code");
		if ("1".equals(updateVersionBean.status)) {
			JSONObject detailObject = ParseHelper.getJSONObject(jsonObject, "data");
			updateVersionBean.appContent = ParseHelper.getString(detailObject, "appContent");
			updateVersionBean.isMupdatel = ParseHelper.getBoolean(detailObject, "isMupdatel");
			updateVersionBean.url = ParseHelper.getString(detailObject, "url");
			// isMupdatel's final value comes from this lower-case key and replaces whatever was
			// assigned above. It is true only for exactly "Y", so "y", "N" or a missing key give
			// false.
			if (YES.equals(ParseHelper.getString(detailObject, "ismupdatel"))) {
				updateVersionBean.isMupdatel = true;
			} else {
				updateVersionBean.isMupdatel = false;
			}

			// versionFlag follows the same rule: exactly "Y" gives true, and anything else gives
			// false.
			if (YES.equals(ParseHelper.getString(detailObject, "versionFlag"))) {
				updateVersionBean.versionFlag = true;
			} else {
				updateVersionBean.versionFlag = false;
			}
		}
		return updateVersionBean;
	}
}
