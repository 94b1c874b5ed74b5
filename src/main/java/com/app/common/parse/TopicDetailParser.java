/*
 * Turns a topic-detail JSON response into a TopicDetailBean by walking the tree by hand. It reads
 * the top-level status and message first. Only when status is "1" does it go on to the topic under
 * "data", its media list, and a paged comment block whose entries carry nested replies. Each field
 * is read by its exact key string, so the JSON keys must match the names written here. A new bean
 * is built on each call and returned even when status is not "1", in which case only status and
 * message are filled.
 */
package com.app.common.parse;

import com.app.common.bean.TopicCommentBean;
import com.app.common.bean.TopicCommentItemBean;
import com.app.common.bean.TopicCommentItemReplyBean;
import com.app.common.bean.TopicDetailBean;
import com.app.common.bean.TopicListItemBean;
import com.app.common.bean.TopicListItemMediaBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve any number of parse calls.
 */
public class TopicDetailParser implements IParser<TopicDetailBean> {

	@Override
	public TopicDetailBean parse(String result) throws JSONException {
		TopicDetailBean bean = new TopicDetailBean();

		// If result is not the text of a JSON object, this constructor throws JSONException, which
		// leaves parse unhandled.
		JSONObject jsonObject = new JSONObject(result);
		// optString gives an empty string, not null, when the key is absent, so a missing status
		// simply fails the "1" test below.
		bean.status = jsonObject.optString("status");
		bean.message = jsonObject.optString("message");
		
		// Any status other than exactly "1", including an empty one, skips the whole data block,
		// so data stays unset and anything reading it must check status first.
		if ("1".equals(bean.status)) {
			bean.data = new TopicListItemBean();
			JSONObject dataObj = ParseHelper.getJSONObject(jsonObject, "data");
			bean.data.id = ParseHelper.getString(dataObj, "id");
			bean.data.topicContent = ParseHelper.getString(dataObj, "topicContent");
			bean.data.publishTime = ParseHelper.getLong(dataObj, "publishTime");
			bean.data.showTime = ParseHelper.getString(dataObj, "showTime");
			bean.data.publisher = ParseHelper.getString(dataObj, "publisher");
			bean.data.nickName = ParseHelper.getString(dataObj, "nickName");
			bean.data.publishId = ParseHelper.getString(dataObj, "publishId");
			bean.data.topicAddress = ParseHelper.getString(dataObj, "topicAddress");
			bean.data.typeName = ParseHelper.getString(dataObj, "typeName");
			
			bean.data.typeId = ParseHelper.getString(dataObj, "typeId");
			bean.data.commentNum = ParseHelper.getInt(dataObj, "commentNum");
			bean.data.praiseNum = ParseHelper.getInt(dataObj, "praiseNum");
			
			bean.data.userIcon = ParseHelper.getString(dataObj, "userIcon");
			bean.data.communityName = ParseHelper.getString(dataObj, "communityName");
			bean.data.praiseFlag = ParseHelper.getBoolean(dataObj, "praiseFlag");
			bean.data.currentUserId = ParseHelper.getString(dataObj, "currentUserId");
			
			bean.data.topicType = ParseHelper.getString(dataObj, "topicType");
			// The media list is created only when the array exists and has at least one entry, so
			// an absent or empty "medias" leaves bean.data.medias at the bean's default rather
			// than an empty list.
			JSONArray mediasArray = ParseHelper.getJSONArray(dataObj, "medias");
			if (mediasArray != null && mediasArray.length() > 0) {
				bean.data.medias = new ArrayList<TopicListItemMediaBean>();
				for (int i = 0; i < mediasArray.length(); i++) {
					// Each array element is taken as a JSON object and copied in array order.
					JSONObject object = ParseHelper.getJSONObject(mediasArray, i);
					TopicListItemMediaBean mediaBean = new TopicListItemMediaBean();
					mediaBean.breviaryUrl = ParseHelper.getString(object, "breviaryUrl");
					mediaBean.id = ParseHelper.getString(object, "id");
					mediaBean.url = ParseHelper.getString(object, "url");
					mediaBean.topicId = ParseHelper.getString(object, "topicId");
					bean.data.medias.add(mediaBean);
				}
			}
			
			// Paging numbers are read whenever the comments object exists. For example, a block
			// with count 0 and an empty list yields a TopicCommentBean with count, pageNo and
			// pageSize set but list left unset.
			JSONObject commentObj = ParseHelper.getJSONObject(dataObj, "comments");
			if (commentObj != null) {
				bean.data.comments = new TopicCommentBean();
				bean.data.comments.count = ParseHelper.getInt(commentObj, "count");
				bean.data.comments.pageNo = ParseHelper.getInt(commentObj, "pageNo");
				bean.data.comments.pageSize = ParseHelper.getInt(commentObj, "pageSize");
				
				JSONArray commentArray = ParseHelper.getJSONArray(commentObj, "list");
				if (commentArray != null && commentArray.length() > 0) {
					bean.data.comments.list = new ArrayList<TopicCommentItemBean>();
					for (int i = 0; i < commentArray.length(); i++) {
						TopicCommentItemBean listItem = new TopicCommentItemBean();
						JSONObject listItemObj = ParseHelper.getJSONObject(commentArray, i);
						listItem.id = ParseHelper.getString(listItemObj, "id");
						listItem.createTime = ParseHelper.getString(listItemObj, "createTime");
						listItem.topicId = ParseHelper.getString(listItemObj, "topicId");
						listItem.userId = ParseHelper.getString(listItemObj, "userId");
						listItem.userName = ParseHelper.getString(listItemObj, "userName");
						listItem.userIcon = ParseHelper.getString(listItemObj, "userIcon");
						listItem.replyId = ParseHelper.getString(listItemObj, "replyId");
						listItem.replyer = ParseHelper.getString(listItemObj, "replyer");
						listItem.content = ParseHelper.getString(listItemObj, "content");
						
						// Replies follow the same rule one level deeper: a comment with no
						// replies, or an empty array, keeps the default replies field. Each reply
						// is appended in array order.
						JSONArray repliesArray = ParseHelper.getJSONArray(listItemObj, "replies");
						if (repliesArray != null && repliesArray.length() > 0) {
							listItem.replies = new ArrayList<TopicCommentItemReplyBean>();
							for (int j = 0; j < repliesArray.length(); j++) {
								TopicCommentItemReplyBean replyBean = new TopicCommentItemReplyBean();
								JSONObject replyBeanObj = ParseHelper.getJSONObject(repliesArray, j);
								replyBean.id = ParseHelper.getString(replyBeanObj, "id");
								replyBean.userId = ParseHelper.getString(replyBeanObj, "userId");
								replyBean.replyId = ParseHelper.getString(replyBeanObj, "replyId");
								replyBean.commentId = ParseHelper.getString(replyBeanObj, "commentId");
								replyBean.content = ParseHelper.getString(replyBeanObj, "content");
								replyBean.replyFrom = ParseHelper.getString(replyBeanObj, "replyFrom");
								replyBean.replyFromIcon = ParseHelper.getString(replyBeanObj, "replyFromIcon");
								replyBean.replyTo = ParseHelper.getString(replyBeanObj, "replyTo");
								replyBean.replyToIcon = ParseHelper.getString(replyBeanObj, "replyToIcon");
								listItem.replies.add(replyBean);
							}
						}
						
						// The comment is added only after its replies are filled, and the list
						// keeps the JSON order.
						bean.data.comments.list.add(listItem);
					}
				}
			}
		}

		return bean;
	}

}
