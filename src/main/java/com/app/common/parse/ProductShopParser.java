/*
 * Maps a product shop response onto ProductShopBean through Gson and marks the result with status
 * "1".
 */
package com.app.common.parse;

import com.app.common.bean.ProductShopBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductShopParser implements IParser<ProductShopBean> {

	@Override
	public ProductShopBean parse(String json) throws JSONException {
		ProductShopBean ProductShopBean;
		try {
			ProductShopBean = new Gson().fromJson(json, ProductShopBean.class);
			// Status is assigned, not parsed, so it is "1" for every mapped response.
			ProductShopBean.status = "1";
		} catch (JsonSyntaxException e) {
			ProductShopBean = new ProductShopBean();
			// Non-object text throws JSONException; otherwise an empty bean is returned.
			JSONObject jsonObj = new JSONObject(json);
		}
		return ProductShopBean;
	}

}
