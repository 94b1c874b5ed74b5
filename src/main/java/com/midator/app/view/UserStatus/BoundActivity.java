/*
 * Links a phone number with three values passed in the launching Intent under "weixin_name",
 * "weixin_link" and "weixin_openid". The user first requests a verification code, which disables
 * the code button and, on success, starts a 60-second countdown on it. Then the user submits the
 * phone, the code and the Intent values to HttpApi.binding_phone. On success it starts
 * checkAuthQuery to refresh the stored "authFlag", saves two of the Intent values, returns
 * RESULT_OK and finishes. Views are injected through BoundActivity_ViewBinding, and onDestroy
 * cancels any running countdown.
 */
package com.midator.app.view.UserStatus;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.bean.BaseBean;
import com.app.common.bean.CheckAuthBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class BoundActivity extends VBaseActivity implements View.OnClickListener{
    /**
     * These fields are assigned when ButterKnife.bind runs in onCreate and are null before that
     * call.
     */
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.main_title)
    LinearLayout mainTitle;
    @BindView(R.id.login_title_tv)
    TextView loginTitleTv;
    @BindView(R.id.login_name_tag_tv)
    TextView loginNameTagTv;
    @BindView(R.id.login_name_et)
    EditText loginNameEt;
    @BindView(R.id.login_phone_line)
    View loginPhoneLine;
    @BindView(R.id.register_msg_tag_tv)
    TextView registerMsgTagTv;
    @BindView(R.id.register_msg_et)
    EditText registerMsgEt;
    @BindView(R.id.register_msg_btn)
    Button registerMsgBtn;
    @BindView(R.id.login_pwd_line)
    View loginPwdLine;
    @BindView(R.id.login_login_btn)
    Button loginLoginBtn;
    @BindView(R.id.nav_line)
    View navLine;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_right)
    TextView btnRight;
    /**
     * Set only after a successful code request. The code button stays disabled until this timer
     * finishes, so at most one countdown runs at a time.
     */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bound);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view. The listener calls below would otherwise hit null fields.
        ButterKnife.bind(this);
        setStatusColor(Color.parseColor("#57bc6a"));
        registerMsgBtn.setOnClickListener(this);
        loginLoginBtn.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.register_msg_btn:
                // Only the length is checked, so any 11 characters pass. An empty field or a
                // 10-digit entry such as "1380013800" shows the toast and sends nothing.
                if (loginNameEt.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                Map<String,String> maps = new HashMap<String,String>();
                maps.put("phoneNumber", loginNameEt.getText().toString());
                maps.put("state","0");
                Gson gson=new Gson();
                String json = gson.toJson(maps);
                // Disabling the clicked button blocks repeat requests while this one is pending.
                // Each path below that does not start the countdown re-enables it.
                v.setEnabled(false);
                HttpApi.lgMsgCode(BoundActivity.this, json, new IResponseCallback<BaseBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public boolean onError(Exception e) {
                        v.setEnabled(true);
                        return false;
                    }

                    @Override
                    public void onFinish(@NonNull BaseBean responseInfo) {
                        // The code is parsed as an integer, so "0" and "00" both count as success.
                        if (Integer.parseInt(responseInfo.code) == 0) {
                            showToast("我们向"+loginNameEt.getText().toString()+"发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
                            // The timer runs 60000 ms with a tick every 1000 ms. onTick receives
                            // the remaining milliseconds, so 59400 ms shows as "59 s" because
                            // integer division drops the fraction.
                            timer = new CountDownTimer(60*1000,1000) {
                                @Override
                                public void onTick(long mis) {
                                    long rtime = mis / 1000;
                                    registerMsgBtn.setText(rtime + " s");
                                }

                                @Override
                                public void onFinish() {

                                    registerMsgBtn.setText("获取验证码");
                                    v.setEnabled(true);
                                }
                            };
                            timer.start();
                        } else {
                            showToast(responseInfo.msg);
                            v.setEnabled(true);
                        }
                    }
                });
                break;
            case R.id.login_login_btn:
                if (TextUtils.isEmpty(loginNameEt.getText()) || loginNameEt.getText().toString().length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                Map<String,String> phoneMap = new HashMap<String,String>();
                phoneMap.put("phoneNumber",loginNameEt.getText().toString());
                phoneMap.put("message",registerMsgEt.getText().toString());
                // getStringExtra returns null for any of these keys that the launching Intent
                // lacks.
                phoneMap.put("weixin_name",getIntent().getStringExtra("weixin_name"));
                phoneMap.put("weixin_link",getIntent().getStringExtra("weixin_link"));
                phoneMap.put("weixin_openid",getIntent().getStringExtra("weixin_openid"));
                Gson phoneGson=new Gson();
                HttpApi.binding_phone(BoundActivity.this, phoneGson.toJson(phoneMap), new IResponseCallback<UserBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public boolean onError(Exception e) {
                        return false;
                    }

                    @Override
                    public void onFinish(@NonNull UserBean responseInfo) {
                        // Codes are compared as exact strings, and only "0" counts as success.
                        // "100" and every other code both show the server's message and keep the
                        // screen open.
                        if (responseInfo.code.equals("100")) {
                            showToast(responseInfo.msg);
                        }
                        else if (responseInfo.code.equals("0"))
                        {
                            showToast("绑定成功,返回登录");
                            // The auth check runs asynchronously and may complete after finish has
                            // closed this screen. The caller receives RESULT_OK without waiting
                            // for it.
                            checkAuthQuery(responseInfo);
                            SharedPrefsUtil.putString("weixin_name",getIntent().getStringExtra("weixin_name"));
                            SharedPrefsUtil.putString("weixin_link",getIntent().getStringExtra("weixin_link"));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(responseInfo.msg);
                        }

                    }
                });

                break;
        }
    }

    public void checkAuthQuery(final UserBean mUserBean) {
        // Clearing the flag first means a failed request or a non-"0" code leaves authFlag empty
        // instead of holding an earlier value.
        SharedPrefsUtil.putString("authFlag","");
        Map<String,String> checkAuth = new HashMap<String,String>();
        checkAuth.put("userId",mUserBean.userId);
        Gson checkauthGson=new Gson();
        String checkauthMapStr = checkauthGson.toJson(checkAuth);
        HttpApi.lgCheckAuth(BoundActivity.this, checkauthMapStr, new IResponseCallback<CheckAuthBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }

            @Override
            public void onFinish(@NonNull CheckAuthBean responseInfo) {
                if (responseInfo.code.equals("0")) {
                    // States "0", "1" and "2" are stored as they are. Any other state, such as
                    // "3", stores an empty string.
                    if (responseInfo.state.equals("0")) {
                        SharedPrefsUtil.putString("authFlag","0");
                    } else if (responseInfo.state.equals("1")) {
                        SharedPrefsUtil.putString("authFlag","1");
                    } else if (responseInfo.state.equals("2")){
                        SharedPrefsUtil.putString("authFlag","2");
                    } else {
                        SharedPrefsUtil.putString("authFlag","");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would write to the button after
        // destruction. timer is null when no code request ever succeeded.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
