/*
 * Maps a payment-order response onto WxPayOrderBean with Gson and copies timeStamp1 in a second
 * pass over the same text. It then marks the bean with status "1". A Gson syntax error yields a
 * blank bean instead.
 */
package com.app.common.parse;

import com.app.common.bean.WxPayOrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayOrderParser implements IParser<WxPayOrderBean> {

    @Override
    public WxPayOrderBean parse(String result) throws JSONException {
        WxPayOrderBean mode;
        try {
            Gson gson = new Gson();
            mode = gson.fromJson(result, WxPayOrderBean.class);
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException if timeStamp1 is absent, and that exception escapes
            // parse because only JsonSyntaxException is caught.
            mode.setTimeStamp1(jsonObject.getString("timeStamp1"));
            mode.status = "1";
        } catch (JsonSyntaxException e) {
            mode = new WxPayOrderBean();
            JSONObject object = new JSONObject(result);
        }

        return mode;
    }

}
