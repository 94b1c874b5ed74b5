/*
 * Parses a topic comment integral response into TopicCommentIntegralBean, using Gson for the whole
 * object and, if Gson cannot map the JSON types, falling back to a bean that holds only status and
 * message.
 */
package com.app.common.parse;

import com.app.common.bean.TopicCommentIntegralBean;
import com.app.common.exception.TokenExpiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicCommentIntegralParser implements IParser<TopicCommentIntegralBean>{
	
	/**
	 * Only JSONException can actually escape this body, and only from the fallback path;
	 * TokenExpiredException is declared but never thrown here.
	 */
	@Override
	public TopicCommentIntegralBean parse(String json) throws JSONException, TokenExpiredException {
		TopicCommentIntegralBean topicCommentIntegralBean;
		try {
			// Keeps the server's status and message as sent.
			topicCommentIntegralBean = new Gson().fromJson(json, TopicCommentIntegralBean.class);
		} catch (JsonSyntaxException e) {
			topicCommentIntegralBean = new TopicCommentIntegralBean();
			
			JSONObject jsonObject = new JSONObject(json);
			topicCommentIntegralBean.status = ParseHelper.getString(jsonObject, "status");
			// Each field becomes "" for a missing key or the literal "null".
			topicCommentIntegralBean.message = ParseHelper.getString(jsonObject, "message");
			return topicCommentIntegralBean;
		}
		return topicCommentIntegralBean;
	}
}
