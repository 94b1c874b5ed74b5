/*
 * Changes the bound phone number in two stages that share one screen. While old_phone is visible,
 * the user requests an SMS code for the current number and checkPhone verifies it. On success the
 * old_phone section is swapped for new_phone, the code field is cleared and the code button is
 * reset. The user then requests a code for the new number, and updatePhone sends the old number,
 * the new number and the code. On success the cached UserBean is updated and the new number is
 * returned to the caller. The visibility of old_phone is the only stage flag, and a single
 * CountDownTimer throttles code requests across both stages.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class BoundPhoneActivity extends VBaseActivity implements View.OnClickListener {

    /**
     * code_edt is shared by both stages and is cleared when the screen moves to stage two.
     */
    private EditText phone_edt, code_edt, newphone_edt;

    private Button get_code, update_btn;

    /**
     * getCode, onClick and both request methods read old_phone's visibility to decide which number
     * applies.
     */
    private LinearLayout old_phone, new_phone;

    /**
     * Only one countdown runs at a time; it is cancelled before a new one starts, on moving to
     * stage two, and in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        initView();
    }

    private void initView() {
        phone_edt = findViewById(R.id.phone_edt);
        code_edt = findViewById(R.id.code_edt);
        get_code = findViewById(R.id.get_code);
        update_btn = findViewById(R.id.update_btn);
        old_phone = findViewById(R.id.old_phone);
        new_phone = findViewById(R.id.new_phone);
        newphone_edt = findViewById(R.id.newphone_edt);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        get_code.setOnClickListener(this);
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
            case R.id.get_code:
                // Only the length is checked, so "1380013800" (10 characters) is rejected while
                // any 11 characters pass, digits or not.
                if ((old_phone.getVisibility() == View.VISIBLE ? phone_edt : newphone_edt).getText().toString().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                getCode();
                break;
            case R.id.update_btn:
                // The code is checked before the phone number, so an empty code gives its toast
                // even when the number is also wrong.
                if (TextUtils.isEmpty(code_edt.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                // Stage one verifies the current number and stage two submits the new one.
                if (old_phone.getVisibility() == View.VISIBLE) {
                    if (phone_edt.getText().toString().length() != 11) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    checkPhone();
                } else {
                    if (newphone_edt.getText().toString().length() != 11) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    updatePhone();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        Map<String, String> map = new HashMap<>();
        // The phone number is the current one in stage one and the new one in stage two.
        map.put("phoneNumber", old_phone.getVisibility() == View.VISIBLE ? phone_edt.getText().toString() : newphone_edt.getText().toString());
        // "state" is always "0", whichever stage asks for the code.
        map.put("state", "0");
        String params = new Gson().toJson(map);
        // The button stays disabled until the 60-second countdown ends or the request fails.
        get_code.setEnabled(false);
        HttpApi.lgMsgCode(this, params, new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull BaseBean response) {
                if (Integer.parseInt(response.code) == 0) {
                    showToast("我们向" + (old_phone.getVisibility() == View.VISIBLE ? phone_edt.getText().toString() : newphone_edt.getText().toString()) + "发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The countdown runs for 60000 ms with a tick every 1000 ms.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so 59500 ms remaining shows as "59 s".
                            get_code.setText(millisUntilFinished / 1000 + " s");
                        }

                        @Override
                        public void onFinish() {
                            get_code.setText("重新获取");
                            get_code.setEnabled(true);
                        }
                    }.start();
                } else {
                    showToast(response.msg);
                    // On failure there is no countdown, so the button is re-enabled at once for a
                    // retry.
                    get_code.setEnabled(true);
                }
            }

            @Override
            public boolean onError(Exception e) {
                get_code.setEnabled(true);
                return false;
            }
        });
    }

    /**
     * 验证原手机号码
     */
    private void checkPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("phoneNumber", phone_edt.getText().toString());
        // "message" carries the SMS code the user typed.
        map.put("message", code_edt.getText().toString());
        String params = new Gson().toJson(map);
        update_btn.setEnabled(false);
        HttpApi.checkPhone(this, params, new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull BaseBean response) {
                update_btn.setEnabled(true);
                if (Integer.parseInt(response.code) == 0) {
                    // Hiding old_phone switches every later check and request to the new number.
                    old_phone.setVisibility(View.GONE);
                    new_phone.setVisibility(View.VISIBLE);
                    code_edt.setText("");
                    if (timer != null) {
                        // Cancelling the countdown lets the user request a code for the new number
                        // straight away; the button's enabled state and text are then reset by
                        // hand, because the timer's onFinish will not run.
                        timer.cancel();
                    }
                    get_code.setEnabled(true);
                    get_code.setText("获取验证码");
                } else {
                    showToast(response.msg);
                    get_code.setEnabled(true);
                }
            }

            @Override
            public boolean onError(Exception e) {
                update_btn.setEnabled(true);
                return false;
            }
        });
    }

    /**
     * 更换手机号码
     */
    private void updatePhone() {
        Map<String, String> map = new HashMap<>();
        // phone_edt still holds the verified old number from stage one, so the server gets both
        // numbers.
        map.put("phoneNumber", phone_edt.getText().toString());
        map.put("phoneNumber_new", newphone_edt.getText().toString());
        map.put("message", code_edt.getText().toString());
        String params = new Gson().toJson(map);
        update_btn.setEnabled(false);
        HttpApi.updatePhone(this, params, new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull BaseBean response) {
                update_btn.setEnabled(true);
                showToast(response.msg);
                if (Integer.parseInt(response.code) == 0) {
                    // The cached user info is updated so that later reads see the new number.
                    UserBean userBean = SharedPrefsUtil.getUserInfo();
                    userBean.phoneNumber = newphone_edt.getText().toString();
                    SharedPrefsUtil.setUserInfo(userBean);
                    Intent intent = new Intent();
                    // The caller gets the new number in the "phone" extra.
                    intent.putExtra("phone", newphone_edt.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onError(Exception e) {
                update_btn.setEnabled(true);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from touching get_code after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
