/*
 * Gson builds a WXLoginmodel from the response, which is then marked with status "1". A Gson
 * syntax error returns a blank model, as long as result still parses as a JSON object.
 */
package com.app.common.parse;

import com.app.common.bean.WXLoginmodel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginParser implements IParser<WXLoginmodel> {

    @Override
    public WXLoginmodel parse(String result) throws JSONException {
        WXLoginmodel mode;
        try {
            Gson gson = new Gson();
            mode = gson.fromJson(result, WXLoginmodel.class);
            mode.status = "1";
        } catch (JsonSyntaxException e) {
            mode = new WXLoginmodel();
            JSONObject object = new JSONObject(result);
        }

        return mode;
    }

}
