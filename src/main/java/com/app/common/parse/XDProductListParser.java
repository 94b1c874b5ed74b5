/*
 * Gson maps the response onto XDProductListBean, and the result is marked with status "1". When
 * Gson reports a syntax error, an empty bean is returned, provided result still parses as a JSON
 * object.
 */
package com.app.common.parse;

import com.app.common.bean.XDProductListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class XDProductListParser implements IParser<XDProductListBean> {

    @Override
    public XDProductListBean parse(String result) throws JSONException {
        XDProductListBean mode;
        try {
            Gson gson = new Gson();
            mode = gson.fromJson(result, XDProductListBean.class);
            mode.status = "1";
        } catch (JsonSyntaxException e) {
            mode = new XDProductListBean();
            JSONObject object = new JSONObject(result);
        }

        return mode;
    }

}
