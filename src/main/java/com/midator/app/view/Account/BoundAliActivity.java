/*
 * Lets the user bind a zhifubao account together with their real name. A tap on update_btn checks
 * that both fields are filled, then updateZhifubao sends them with the stored userId as JSON
 * through HttpApi.updateZhifubao. The button stays disabled while the request runs and is
 * re-enabled on either callback. When the response code is 0, the entered account goes back to the
 * caller as the "zhifubao" extra with RESULT_OK, and the screen closes.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.bean.BaseBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class BoundAliActivity extends VBaseActivity implements View.OnClickListener {

    /**
     * Both fields are read again in the success callback, so the account returned is their text
     * when the response arrives, not when the request was sent.
     */
    private EditText zhifubao_edt, realname_edt;

    private Button update_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_ali);
        initView();
    }

    private void initView() {
        zhifubao_edt = findViewById(R.id.phone_edt);
        realname_edt = findViewById(R.id.code_edt);
        update_btn = findViewById(R.id.update_btn);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        update_btn.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                // Despite the view ids, code_edt holds the real name and phone_edt holds the
                // zhifubao account. The real name is checked first, so its toast wins when both
                // are empty.
                if (TextUtils.isEmpty(realname_edt.getText().toString())) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(zhifubao_edt.getText().toString())) {
                    showToast("请输入支付宝账号");
                    return;
                }
                updateZhifubao();
                break;
        }
    }

    private void updateZhifubao() {
        // Needs a stored user, because userBean.userId is read with no null check.
        UserBean userBean = SharedPrefsUtil.getUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.userId);
        map.put("zhifubao", zhifubao_edt.getText().toString());
        map.put("realName", realname_edt.getText().toString());
        // Gson turns the map into one flat JSON object such as
        // {"userId":"…","zhifubao":"…","realName":"…"}, and HashMap gives no fixed key order.
        String params = new Gson().toJson(map);
        // Disabling the button blocks a second submit while the request is running; onFinish and
        // onError both turn it back on so the user can retry.
        update_btn.setEnabled(false);
        HttpApi.updateZhifubao(this, params, new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull BaseBean response) {
                update_btn.setEnabled(true);
                // The server message is shown on success and on failure alike.
                showToast(response.msg);
                // The code arrives as a string and only "0" counts as success; a code that is not
                // a number makes parseInt throw NumberFormatException.
                if (Integer.parseInt(response.code) == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("zhifubao", zhifubao_edt.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onError(Exception e) {
                update_btn.setEnabled(true);
                // The button is re-enabled before returning false to HttpApi.
                return false;
            }
        });
    }
}
