/*
 * Builds a TopicCommentListBean by walking the JSON by hand. Status and message are always read;
 * only when status is "1" are the data paging values, each comment in data.list and each comment's
 * replies read, in that order.
 */
package com.app.common.parse;

import com.app.common.bean.TopicCommentBean;
import com.app.common.bean.TopicCommentItemBean;
import com.app.common.bean.TopicCommentItemReplyBean;
import com.app.common.bean.TopicCommentListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicCommentListParser implements IParser<TopicCommentListBean>{

	@Override
	public TopicCommentListBean parse(String jsonData) throws JSONException {
		TopicCommentListBean topicCommentListBean = new TopicCommentListBean();
		JSONObject jsonObject = new JSONObject(jsonData);
		// optString gives "" for an absent key, so a missing status skips the data branch below.
		topicCommentListBean.status = jsonObject.optString("status");
		topicCommentListBean.message = jsonObject.optString("message");

		if ("1".equals(topicCommentListBean.status)) {
			// jsonObject now points at data; it is null when data is absent, which leaves
			// bean.data unset.
			jsonObject = ParseHelper.getJSONObject(jsonObject,"data");

			if (jsonObject != null) {
				topicCommentListBean.data = new TopicCommentBean();
				// Each value is -1 when its key is missing or empty; a non-numeric value makes
				// Integer.parseInt throw NumberFormatException.
				topicCommentListBean.data.count = ParseHelper.getInt(jsonObject,"count");
				topicCommentListBean.data.pageNo = ParseHelper.getInt(jsonObject,"pageNo");
				topicCommentListBean.data.pageSize = ParseHelper.getInt(jsonObject,"pageSize");

				JSONArray jsonArray = ParseHelper.getJSONArray(jsonObject,"list");
				// A missing or empty list leaves data.list unassigned by this method.
				if (jsonArray != null && jsonArray.length() > 0) {
					topicCommentListBean.data.list = new ArrayList<TopicCommentItemBean>();
					TopicCommentItemBean itemBean;
					JSONObject objItem;
					for (int i = 0; i < jsonArray.length(); i++) {
						itemBean = new TopicCommentItemBean();
						// Throws JSONException if an element of list is not a JSON object.
						objItem = ParseHelper.getJSONObject(jsonArray,i);
						// Missing keys or the literal "null" become "" through
						// ParseHelper.getString.
						itemBean.id = ParseHelper.getString(objItem,"id");
						itemBean.createTime = ParseHelper.getString(objItem,"createTime");

						itemBean.topicId = ParseHelper.getString(objItem,"topicId");
						itemBean.userId = ParseHelper.getString(objItem,"userId");
						itemBean.userName = ParseHelper.getString(objItem,"userName");
						itemBean.userIcon = ParseHelper.getString(objItem,"userIcon");
						itemBean.replyId = ParseHelper.getString(objItem,"replyId");
						itemBean.replyer = ParseHelper.getString(objItem,"replyer");
						itemBean.content = ParseHelper.getString(objItem,"content");

						JSONArray replies = ParseHelper.getJSONArray(objItem,"replies");
						// As with list, replies is created only when the array has at least one
						// element.
						if (replies != null && replies.length() > 0) {
							itemBean.replies = new ArrayList<TopicCommentItemReplyBean>();
							TopicCommentItemReplyBean replieBean;
							JSONObject replieObject;
							for (int index = 0; index < replies.length(); index++) {
								replieBean = new TopicCommentItemReplyBean();
								replieObject = ParseHelper.getJSONObject(replies, index);
								replieBean.id = ParseHelper.getString(replieObject, "id");
								replieBean.userId = ParseHelper.getString(replieObject, "userId");
								replieBean.replyId = ParseHelper.getString(replieObject, "replyId");
								replieBean.commentId = ParseHelper.getString(replieObject, "commentId");
								replieBean.content = ParseHelper.getString(replieObject, "content");
								replieBean.replyFrom = ParseHelper.getString(replieObject, "replyFrom");
								replieBean.replyFromIcon = ParseHelper.getString(replieObject, "replyFromIcon");
								replieBean.replyTo = ParseHelper.getString(replieObject, "replyTo");
								replieBean.replyToIcon = ParseHelper.getString(replieObject, "replyToIcon");
								// Replies keep their JSON order within each comment.
								itemBean.replies.add(replieBean);
							}
						}
						// A comment is added only after all its replies are read, so any exception
						// from a reply ends the whole parse.
						topicCommentListBean.data.list.add(itemBean);
					}
				}
			}
		}
		return topicCommentListBean;
	}


}
