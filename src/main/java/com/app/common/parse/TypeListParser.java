/*
 * Maps the response onto TypeListResp with Gson and keeps whatever status the JSON carries. If
 * Gson rejects the text, the fallback reads only message and status from a plain JSONObject and
 * leaves the rest of the response unset.
 */
package com.app.common.parse;

import com.app.common.bean.TypeListResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeListParser implements IParser<TypeListResp> {

    @Override
    public TypeListResp parse(String result) throws JSONException {
        TypeListResp resp;
        try {
            Gson     gson = new Gson();
            resp = gson.fromJson(result, TypeListResp.class);
        } catch (JsonSyntaxException e) {
            resp = new TypeListResp();
            JSONObject object = new JSONObject(result);
            resp.message = ParseHelper.getString(object, "message");
            resp.status = ParseHelper.getString(object, "status");
        }
        return resp;
    }

}
