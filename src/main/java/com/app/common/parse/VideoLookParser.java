/*
 * Maps the response onto VideoLookResp with Gson, keeping the status the JSON carries. On a Gson
 * syntax error it falls back to reading just status and message from a JSONObject, which throws
 * JSONException if result is not a JSON object.
 */
package com.app.common.parse;

import com.app.common.bean.VideoLookResp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLookParser implements IParser<VideoLookResp> {

    @Override
    public VideoLookResp parse(String result) throws JSONException {
        VideoLookResp resp;
        try {
            Gson gson = new Gson();
            resp = gson.fromJson(result, VideoLookResp.class);
        } catch (JsonSyntaxException e) {
            resp = new VideoLookResp();
            JSONObject object = new JSONObject(result);
            resp.status = ParseHelper.getString(object, "status");
            resp.message = ParseHelper.getString(object, "message");
        }

        return resp;
    }

}
