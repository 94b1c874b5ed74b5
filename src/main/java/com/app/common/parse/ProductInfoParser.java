/*
 * Converts a product info response into ProductInfoBean with Gson, setting status to "1" whenever
 * Gson succeeds.
 */
package com.app.common.parse;

import com.app.common.bean.ProductInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoParser implements IParser<ProductInfoBean> {

	@Override
	public ProductInfoBean parse(String json) throws JSONException {
		ProductInfoBean ProductInfoBean;
		try {
			ProductInfoBean = new Gson().fromJson(json, ProductInfoBean.class);
			// The JSON's status, if present, is discarded here.
			ProductInfoBean.status = "1";
		} catch (JsonSyntaxException e) {
			ProductInfoBean = new ProductInfoBean();
			// On this path the returned bean has no data; non-object text instead raises
			// JSONException.
			JSONObject jsonObj = new JSONObject(json);
		}
		return ProductInfoBean;
	}

}
