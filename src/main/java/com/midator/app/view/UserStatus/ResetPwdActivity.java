/*
 * Resets a password through the same phone-plus-SMS-code flow as registration. The code button
 * requests a code with state "2" and then counts down 60 seconds. The commit button validates the
 * form and posts the phone, new password and code as JSON via HttpApi.lgResetPwd. The timer field
 * links the code callback, which creates it, to onDestroy, which cancels it. On a "0" response the
 * screen closes with a toast; other codes show the server's msg and leave the form as it is, and
 * two labels toggle masking of the two password fields.
 */
package com.midator.app.view.UserStatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.bean.BaseBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class ResetPwdActivity extends VBaseActivity {
    private Button msgBtn;
    private EditText phoneET,pwdET,checkPwdET,msgET;
    private TextView pwdStatusTV,pwdStatusTV2;
    /**
     * Stays null until the first successful code request; onDestroy relies on that null check.
     */
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        setStatusColor(Color.parseColor("#57bc6a"));
        TextView tv = (TextView) findViewById(R.id.title_text);
        // The title is fixed here rather than read from the Intent.
        tv.setText("重置密码");

        findViewById(R.id.nav_line).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phoneET = (EditText) findViewById(R.id.resetpwd_phone_et);
        pwdET = (EditText) findViewById(R.id.resetpwd_pwd_et);
        checkPwdET = (EditText)findViewById(R.id.resetpwd_pwd_et2);
        msgET = (EditText) findViewById(R.id.resetpwd_msg_et);


        //隐藏密码1
        pwdStatusTV = (TextView) findViewById(R.id.resetpwd_pwd_hidden_tv);
        pwdStatusTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text holds the state: "显示" means the field is currently masked, so a
                // click reveals it and relabels, and any other text masks it again.
                if (pwdStatusTV.getText().equals("显示")){
                    pwdStatusTV.setText("隐藏");
                    pwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwdStatusTV.setText("显示");
                    pwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        //隐藏密码2
        pwdStatusTV2 =(TextView) findViewById(R.id.resetpwd_pwd_hidden_tv2);
        pwdStatusTV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Independent toggle for the confirmation field, so each password box can be
                // revealed separately.
                if (pwdStatusTV2.getText().equals("显示")){
                    pwdStatusTV2.setText("隐藏");
                    checkPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    pwdStatusTV2.setText("显示");
                    checkPwdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        msgBtn = (Button)findViewById(R.id.resetpwd_msg_btn);
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Length 11 is the only phone rule applied before the request.
                if (phoneET.getText().toString().length() != 11){
                    showToast("请输入正确的手机号");
                    return;
                }
                Map<String,String> params = new HashMap<>();
                params.put("phoneNumber",phoneET.getText().toString());
                // Differs from the registration screen's code request only in this "state" value,
                // which is "0" there.
                params.put("state","2");
                final String postStr = new Gson().toJson(params);
                // Stays disabled until the request fails, the server rejects it or the countdown
                // ends, so the button sends one code request at a time.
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
                        // The code is parsed as an int and compared with 0; any other value shows
                        // the server's msg and frees the button at once.
                        if (Integer.parseInt(baseBean.code) == 0){
                            showToast("我们向"+phoneET.getText().toString()+"发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
                            // Runs 60 s in 1 s ticks while the button stays disabled.
                            timer = new CountDownTimer(60000,1000) {
                                @Override
                                public void onTick(long l) {
                                    // Truncating division, e.g. l = 9800 gives s = 9, shown as "9
                                    // s".
                                    long s = l/1000;
                                    msgBtn.setText(s+" s");
                                }
                                @Override
                                public void onFinish() {
                                    msgBtn.setText("获取验证码");
                                    // Re-enables the view captured from the original click, so the
                                    // button becomes tappable again only after the full minute.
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

        findViewById(R.id.resetpwd_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first failed rule, each with its own toast; this screen
                // has no agreement checkbox to check.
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

                // Both entries must match exactly before anything is sent.
                if (!pwdET.getText().toString().equals(checkPwdET.getText().toString())){
                    showToast("两次密码不一致");
                    return;
                }

                Map<String,String> params = new HashMap<>();
                params.put("phoneNumber",phoneET.getText().toString());
                // The key here is newPassword, not password as in registration, and no old
                // password is sent, only the phone, new password and SMS code.
                params.put("newPassword",pwdET.getText().toString());
                params.put("message",msgET.getText().toString());
                String postStr = new Gson().toJson(params);
                HttpApi.lgResetPwd(this, postStr, new IResponseCallback<UserBean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public boolean onError(Exception e) {
                        return false;
                    }

                    @Override
                    public void onFinish(@NonNull UserBean userBean) {
                        // Only the exact string "0" counts as success, and finish then closes this
                        // screen.
                        if (userBean.code.equals("0")){
                            showToast("修改成功,返回登录");
                            finish();
                        }else {
                            showToast(userBean.msg);
                        }
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops further ticks from updating the button of a destroyed activity, and nulling the
        // field records that no countdown is running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
