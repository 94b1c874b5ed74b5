/*
 * Parses a reply comment list into ReplyCommentListBean, mapping the whole object with Gson or,
 * when Gson fails, keeping only status and message.
 */
package com.app.common.parse;

import com.app.common.bean.ReplyCommentListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyCommentParser implements IParser<ReplyCommentListBean> {

	@Override
	public ReplyCommentListBean parse(String json) throws JSONException {
		ReplyCommentListBean ReplyCommentListBean;
		try {
			// Keeps the server's status untouched on the Gson path.
			ReplyCommentListBean = new Gson().fromJson(json, ReplyCommentListBean.class);
		} catch (JsonSyntaxException e) {
			ReplyCommentListBean = new ReplyCommentListBean();

			// Non-object text throws JSONException here.
			JSONObject jsonObject = new JSONObject(json);
			ReplyCommentListBean.status = ParseHelper.getString(jsonObject,"status");
			// The catch block has no early return, so it falls through to the shared return below.
			ReplyCommentListBean.message = ParseHelper.getString(jsonObject,"message");
		}
		return ReplyCommentListBean;
	}

}
