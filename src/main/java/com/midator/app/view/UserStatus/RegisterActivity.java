/*
 * Registers a new account from a phone-number form. The SMS button asks the server for a
 * verification code and then locks itself for a 60-second countdown. The commit button checks the
 * fields in a fixed order and posts them as a JSON map. Both requests go through HttpApi, and when
 * the server returns a failure code its msg field is shown as a toast. The timer field is shared
 * between the code callback, which creates it, and onDestroy, which cancels it; two show/hide
 * labels switch the password fields between masked and visible input, and two text links open the
 * agreement pages in LGWebViewActivity.
 */
package com.midator.app.view.UserStatus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.bean.BaseBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.google.gson.Gson;
import com.midator.app.view.Finc.LGWebViewActivity;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class RegisterActivity extends VBaseActivity {

    private CheckBox cbXieyi;
    private TextView yonghuTv;
    private TextView yinsiTv;
    private Button  msgBtn;
    private EditText phoneET,pwdET,checkPwdET,msgET,recET;
    private TextView pwdStatusTV,pwdStatusTV2;
    /**
     * Created only after the server confirms a code was sent and null until then, which is why
     * onDestroy checks it before cancelling.
     */
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        setStatusColor(Color.parseColor("#57bc6a"));

        TextView tv = (TextView) findViewById(R.id.title_text);
        // The heading comes from the launching Intent's "title" extra, so the caller decides the
        // text.
        tv.setText(getIntent().getStringExtra("title"));

        findViewById(R.id.nav_line).setVisibility(View.INVISIBLE);

        cbXieyi = (CheckBox) findViewById(R.id.cb_xieyi);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneET = (EditText) findViewById(R.id.register_phone_et);
        pwdET = (EditText) findViewById(R.id.register_pwd_et);
        checkPwdET = (EditText)findViewById(R.id.register_pwd_et2);
        msgET = (EditText) findViewById(R.id.register_msg_et);
        recET = (EditText) findViewById(R.id.register_rec_et);

        pwdStatusTV = (TextView) findViewById(R.id.register_pwd_hidden_tv);
        pwdStatusTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's own text holds the toggle state: while it reads "显示" the field is
                // masked, so a click reveals it and flips the label, and any other text takes the
                // masking branch. Both variations are text variations, hence the TYPE_CLASS_TEXT
                // flag in each.
                if (pwdStatusTV.getText().equals("显示")){
                    pwdStatusTV.setText("隐藏");
                    pwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwdStatusTV.setText("显示");
                    pwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        pwdStatusTV2 =(TextView) findViewById(R.id.register_pwd_hidden_tv2);
        pwdStatusTV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the confirmation field, kept separate so each field can be
                // revealed on its own.
                if (pwdStatusTV2.getText().equals("显示")){
                    pwdStatusTV2.setText("隐藏");
                    checkPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwdStatusTV2.setText("显示");
                    checkPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        msgBtn = (Button) findViewById(R.id.register_msg_btn);
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the length is checked, so any 11-character entry passes here and the server
                // judges the number itself.
                if (phoneET.getText().toString().length() != 11){
                    showToast("请输入正确的手机号");
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("phoneNumber",phoneET.getText().toString());
                // This "state" value is the only difference from the reset-password screen's code
                // request, which sends "2".
                params.put("state","0");
                final String postStr = new Gson().toJson(params);
                // Disabled before the request so repeated taps cannot send another one; every path
                // below that does not start the countdown re-enables it.
                v.setEnabled(false);
                HttpApi.lgMsgCode(this, postStr, new IResponseCallback<BaseBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public boolean onError(Exception e) {
                        v.setEnabled(true);
                        return false;
                    }

                    @Override
                    public void onFinish(@NonNull BaseBean baseBean) {
                        // The code string is parsed as an int here, so "0" counts as success; the
                        // commit handler instead compares it with equals("0").
                        if (Integer.parseInt(baseBean.code) == 0){
                            showToast("我们向"+phoneET.getText().toString()+"发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
                            // Runs 60000 ms in 1000 ms ticks, and the button stays disabled for
                            // the whole countdown.
                            timer = new CountDownTimer(60000,1000) {
                                @Override
                                public void onTick(long l) {
                                    // Integer division truncates, e.g. l = 45300 gives s = 45 and
                                    // the button reads "45 s".
                                    long s = l/1000;
                                    msgBtn.setText(s+" s");
                                }
                                @Override
                                public void onFinish() {
                                    msgBtn.setText("获取验证码");
                                    // Restores the original label over the seconds text and makes
                                    // the same clicked view tappable again.
                                    v.setEnabled(true);
                                }
                            };
                            timer.start();
                        }else {
                            showToast(baseBean.msg);
                            v.setEnabled(true);
                        }
                    }
                });
            }
        });



        findViewById(R.id.register_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first failure with its own toast,
                // so one tap reports only one problem.
                if (TextUtils.isEmpty(phoneET.getText())
                        || phoneET.getText().toString().length() != 11){
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwdET.getText())){
                    showToast("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(checkPwdET.getText())){
                    showToast("确认密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(msgET.getText())){
                    showToast("验证码不能为空");
                    return;
                }

                // Reached only when both password boxes are non-empty, so this compares two actual
                // entries character for character.
                if (!pwdET.getText().toString().equals(checkPwdET.getText().toString())){
                    showToast("两次密码不一致");
                    return;
                }

                // The agreement checkbox is checked last, only after every field check has passed.
                if (!cbXieyi.isChecked()){
                    showToast("请阅读并同意《用户服务协议》和《隐私协议》");
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("loginName",phoneET.getText().toString());
                params.put("phoneNumber",phoneET.getText().toString());
                params.put("password",pwdET.getText().toString());
                params.put("message",msgET.getText().toString());
                // The recommender is optional: an empty box is sent as an empty string, as are
                // email and userName, which this form never collects.
                params.put("recommender",recET.getText().toString());
                params.put("email","");
                params.put("userName","");
                String postStr = new Gson().toJson(params);
                HttpApi.lgRegister(this, postStr, new IResponseCallback<UserBean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public boolean onError(Exception e) {
                        return false;
                    }

                    @Override
                    public void onFinish(@NonNull UserBean userBean) {
                        // Only the exact string "0" means success; any other code shows the
                        // server's msg and keeps the form open for correction.
                        if (userBean.code.equals("0")){
                            showToast("注册成功,返回登录");
                            finish();
                        }else {
                            showToast(userBean.msg);
                        }
                    }
                });
            }
        });

        yonghuTv = (TextView) findViewById(R.id.tv_yonghu);
        yonghuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webView = new Intent(RegisterActivity.this, LGWebViewActivity.class);
                // Both agreement pages are built from portal paths via HttpApi.getPortalUrl, and
                // the "title" extra names the page in the web view.
                webView.putExtra("url", HttpApi.getPortalUrl("/docs/userAgreement"));
                webView.putExtra("title", "用户服务协议");
                startActivity(webView);
            }
        });
        yinsiTv = (TextView)findViewById(R.id.tv_yinsi);
        yinsiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webView = new Intent(RegisterActivity.this, LGWebViewActivity.class);
                webView.putExtra("url", HttpApi.getPortalUrl("/docs/Agreement"));
                webView.putExtra("title", "隐私协议");
                startActivity(webView);
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the button after the activity is
        // gone, and nulling the field records that no countdown is running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
