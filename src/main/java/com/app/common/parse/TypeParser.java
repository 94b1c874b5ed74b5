/*
 * Reads a list of tags from "data" and files each one into bean.datas and into one of two groups.
 * Items whose belongModel is "AREA" go to regionDatas, and all others go to selectDatas. The
 * grouping happens only when status is "1"; otherwise only status, code and message are set.
 */
package com.app.common.parse;

import android.text.TextUtils;

import com.app.common.bean.TypeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeParser implements IParser<TypeBean> {

	@Override
	public TypeBean parse(String result) throws JSONException {
		JSONObject object = new JSONObject(result);
		TypeBean bean = new TypeBean();
		bean.status = ParseHelper.getString(object, "status");
		bean.code = ParseHelper.getString(object, "code");
		bean.message = ParseHelper.getString(object, "message");
		if ("1".equals(bean.status)) {
			JSONArray jsonArray = ParseHelper.getJSONArray(object, "data");
			for (int i = 0; i < jsonArray.length(); i++) {
				// Type is an inner class of TypeBean, so each item is created through this bean
				// instance.
				TypeBean.Type item = bean.new Type();
				JSONObject jsonItem = ParseHelper.getJSONObject(jsonArray, i);
				item.id = ParseHelper.getString(jsonItem, "id");
				item.tagName = ParseHelper.getString(jsonItem, "tagName");
				item.belongModel = ParseHelper.getString(jsonItem, "belongModel");
				bean.datas.add(item);
				// The match is case-sensitive: "area", an empty value or a missing belongModel all
				// land in selectDatas. isEmpty is checked first so equals is never called on null.
				if (!TextUtils.isEmpty(item.belongModel) && item.belongModel.equals("AREA")) {
					bean.regionDatas.add(item);
				} else {
					bean.selectDatas.add(item);
				}
			}
		}
		return bean;
	}

}
