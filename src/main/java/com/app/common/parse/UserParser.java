package com.app.common.parse;

import com.app.common.bean.UserBean;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * If Gson parses the text, status is forced to "1". The user info is stored only when code is 0.
 */
public class UserParser implements IParser<UserBean> {

    @Override
    public UserBean parse(String result) throws JSONException {
        UserBean mode;
        try {
            Gson gson = new Gson();
            mode = gson.fromJson(result, UserBean.class);
            mode.status = "1";
        } catch (JsonSyntaxException e) {
            mode = new UserBean();
            JSONObject object = new JSONObject(result);
        }
        // code must hold a decimal integer string. Otherwise parseInt throws
        // NumberFormatException, which escapes this method. The blank fallback bean has no code.
        int  code          = mode.code == null ? -1 : Integer.parseInt(mode.code);
        // 验证成功
        if (code == 0) {
                SharedPrefsUtil.setUserInfo(mode);
        }

        return mode;
    }

}
