/*
 * Gson fills a TpwdCreateBean from the response and stamps its status as "1". If Gson rejects the
 * text, an empty bean comes back instead, provided result is still a JSON object; otherwise
 * JSONException is thrown.
 */
package com.app.common.parse;

import com.app.common.bean.TpwdCreateBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TpwdCreateParser implements IParser<TpwdCreateBean> {

    @Override
    public TpwdCreateBean parse(String result) throws JSONException {
        TpwdCreateBean mode;
        try {
            Gson gson = new Gson();
            mode = gson.fromJson(result, TpwdCreateBean.class);
            mode.status = "1";
        } catch (JsonSyntaxException e) {
            mode = new TpwdCreateBean();
            JSONObject object = new JSONObject(result);
        }
        return mode;
    }

}
