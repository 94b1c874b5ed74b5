/*
 * Signs a user in by one of three routes: phone number plus password, phone number plus SMS code,
 * or WeChat authorization. The password and SMS routes send a JSON body through HttpApi.lgLogin.
 * WeChat login runs as a chain of callbacks: onResume sees a code stored in the shared
 * Constants.CODE, getAccessToken trades it for an openid and token, and weixinLogin then either
 * signs in or calls getWXUserInfo, which opens BoundActivity to bind a phone. Every successful
 * login stores the user through SharedPrefsUtil, starts checkAuthQuery to refresh the "authFlag"
 * preference, and finishes the activity.
 */
package com.midator.app.view.UserStatus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.bean.BaseBean;
import com.app.common.bean.CheckAuthBean;
import com.app.common.bean.UserBean;
import com.app.common.bean.WXLoginmodel;
import com.app.common.bean.WXUsermodel;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.midator.app.view.Constants;
import com.midator.app.view.Finc.LGWebViewActivity;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

/**
 * 登录页面
 */

public class LoginActivity extends VBaseActivity {

    private Button registerBtn;
    private Button loginBtn;
    private EditText nameET;
    private EditText passwordET;
    private Button msgBtn;
    /**
     * Countdown for the SMS resend button. It is created only after a code request succeeds, and
     * onDestroy cancels it.
     */
    CountDownTimer timer;
    private TextView pwdStatusTV;
    private TextView loginTypeTV;
    private TextView yonghuTv;
    private TextView yinsiTv;

    /**
     * A new instance is created and registered on each WeChat button tap, so this keeps only the
     * most recent one.
     */
    private IWXAPI api;
    private boolean isGetCode = false;
    /**
     * Filled from the token exchange in getAccessToken. weixinLogin and getWXUserInfo read these
     * two fields later, so they must be set before either runs.
     */
    private String openId = "";
    private String Access_token = "";
    private CheckBox cbXieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusColor(Color.parseColor("#57bc6a"));

        //处理Toolbar
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("");
        View v = findViewById(R.id.nav_line);
        v.setVisibility(View.INVISIBLE);
        String backStatus = getIntent().getStringExtra("backStatus");
        // A caller can pass backStatus "hidden" to hide the toolbar back button. The hardware back
        // key is also swallowed in onKeyUp, which leaves no way back from this screen.
        if ("hidden".equals(backStatus)) {
            findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
        }

        cbXieyi = (CheckBox) findViewById(R.id.cb_xieyi);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //微信登录
        findViewById(R.id.wei_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registToWX only sends the authorization request. The result comes back later
                // through Constants.CODE, which onResume checks.
                isGetCode = false;
                registToWX();
            }
        });

        //注册按钮处理
        registerBtn = (Button) findViewById(R.id.login_register_btn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), RegisterActivity.class);
                intent.putExtra("title", "新用户");
                startActivity(intent);
            }
        });

        //登录按钮处理
        loginBtn = (Button) findViewById(R.id.login_login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction();
            }
        });

        nameET = (EditText) findViewById(R.id.login_name_et);
        passwordET = (EditText) findViewById(R.id.login_pwd_et);

        //显示or隐藏密码
        pwdStatusTV = (TextView) findViewById(R.id.login_pwd_hidden_tv);
        pwdStatusTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the toggle state: "显示" means the password is masked
                // now and this tap reveals it. Any other text masks it again.
                if (pwdStatusTV.getText().equals("显示")) {
                    pwdStatusTV.setText("隐藏");
                    //设置EditText的显示方式为可见密码
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pwdStatusTV.setText("显示");
                    //设置EditText的显示方式为隐藏密码
                    passwordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        //跳转到重置密码界面
        findViewById(R.id.login_resetpwd_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ResetPwdActivity.class);
                startActivity(intent);
            }
        });

        //发送验证码
        msgBtn = (Button) findViewById(R.id.login_msg_btn);

        // 切换登录类型，短信登录，密码登录
        loginTypeTV = (TextView) findViewById(R.id.login_type_tv);
        loginTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the login-mode state. While it reads "用户名登录", SMS-code mode
                // is active and the send-code button is visible, and loginAction picks its request
                // type from this same text. Both branches set the field caption to the
                // phone-number label, so the name field always expects a phone number.
                if (loginTypeTV.getText().equals("验证码登录")) {
                    loginTypeTV.setText("用户名登录");
                    TextView nameTag = (TextView) findViewById(R.id.login_name_tag_tv);
                    nameTag.setText("手机号");
                    msgBtn.setVisibility(View.VISIBLE);
                } else {
                    loginTypeTV.setText("验证码登录");
                    TextView nameTag = (TextView) findViewById(R.id.login_name_tag_tv);
                    nameTag.setText("手机号");
                    msgBtn.setVisibility(View.INVISIBLE);
                }
            }
        });
        //获取验证码
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the length is checked, so any 11 characters are accepted here and sent as
                // the phone number.
                if (nameET.getText().toString().length() == 11) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("phoneNumber", nameET.getText().toString());
                    map.put("state", "1");
                    String json = new Gson().toJson(map);

                    // The button is disabled before the request so repeated taps don't send
                    // duplicate SMS requests. It is enabled again on a non-zero code, on a network
                    // error, or when the 60-second countdown ends.
                    v.setEnabled(false);
                    HttpApi.lgMsgCode(LoginActivity.this, json, new IResponseCallback<BaseBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(@NonNull BaseBean responseBean) {
                            // Unlike the login callbacks, this one parses the code as an integer
                            // before comparing it with 0.
                            if (Integer.parseInt(responseBean.code) == 0) {
                                showToast("我们向" + nameET.getText().toString() + "发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
                                timer = new CountDownTimer(60000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates the remaining time, so 42,500
                                        // ms left shows as "42 s".
                                        long num = millisUntilFinished / 1000;
                                        msgBtn.setText("" + num + " s");
                                    }

                                    public void onFinish() {
                                        msgBtn.setText("获取验证码");
                                        v.setEnabled(true);
                                    }

                                }.start();
                            } else {
                                showToast(responseBean.msg);
                                v.setEnabled(true);
                            }
                        }

                        @Override
                        public boolean onError(Exception e) {
                            v.setEnabled(true);
                            return false;
                        }
                    });
                } else {
                    showToast("请输入正确的手机号");
                }
            }
        });


        yonghuTv = (TextView) findViewById(R.id.tv_yonghu);
        yonghuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, LGWebViewActivity.class);
                intent.putExtra("url", HttpApi.getPortalUrl("/agreement/user"));
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
            }
        });

        yinsiTv = (TextView) findViewById(R.id.tv_yinsi);
        yinsiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, LGWebViewActivity.class);
                intent.putExtra("url", HttpApi.getPortalUrl("/agreement/privacy"));
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }
        });
    }

    //校验输入信息并登录
    public void loginAction() {
        // Checks run in a fixed order and stop at the first failure: empty name, empty password,
        // name length other than 11, then agreement checkbox unchecked. The 11-character rule also
        // applies in password mode.
        if (TextUtils.isEmpty(nameET.getText())) {
            showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(passwordET.getText())) {
            showToast("密码不能为空");
            return;
        }

        if (nameET.getText().length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }

        if (!cbXieyi.isChecked()) {
            showToast("请阅读并同意《用户服务协议》和《隐私协议》");
            return;
        }

        // Type 0 means password login and sends loginName/password. Type 1 means SMS-code login
        // and sends phoneNumber/message, with the password field holding the received code.
        int type = 0;
        HashMap<String, String> map = new HashMap<>();
        //手机登录
        if (loginTypeTV.getText().equals("用户名登录")) {
            type = 1;
            map.put("phoneNumber", nameET.getText().toString());
            map.put("message", passwordET.getText().toString());
        } else {
            map.put("loginName", nameET.getText().toString());
            map.put("password", passwordET.getText().toString());
        }
        String json = new Gson().toJson(map);
        HttpApi.lgLogin(LoginActivity.this, type, json, new IResponseCallback<UserBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(@NonNull UserBean responseBean) {
                String code = responseBean.code;
                // The response code is compared as a string, so only the exact text "0" counts as
                // success.
                if (code.equals("0")) {
                    showToast("登录成功");
                    SharedPrefsUtil.setUserInfo(responseBean);
                    // The authorization query is started just before finish(). Its result is
                    // written only to preferences, not to any view.
                    checkAuthQuery(responseBean);
                    finish();
                } else {
                    showToast(responseBean.msg);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the back key release, so the default back handling never runs.
        // The activity closes only through the back button, a successful login, or a bind result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        /**
         * 停止计时器
         */
        if (timer != null) {
            // Canceling the timer stops further ticks from updating msgBtn or re-enabling the
            // button after the activity has been destroyed.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * 查询当前用户实名认证信息
     */
    public void checkAuthQuery(UserBean responseBean) {

        // The flag is cleared before the request, so a failed request or a non-zero response code
        // leaves it empty rather than stale from an earlier user.
        SharedPrefsUtil.putString("authFlag", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", responseBean.userId);

        String json = new Gson().toJson(map);
        HttpApi.lgCheckAuth(LoginActivity.this, json, new IResponseCallback<CheckAuthBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(@NonNull CheckAuthBean responseBean) {
                String code = responseBean.code;
                if (code.equals("0")) {

                    String state = responseBean.state;
                    // States "0", "1" and "2" are copied through unchanged. Any other value clears
                    // the flag, so the preference holds only one of those three strings or the
                    // empty string.
                    if (state.equals("0")) {
                        SharedPrefsUtil.putString("authFlag", "0");
                    } else if (state.equals("1")) {
                        SharedPrefsUtil.putString("authFlag", "1");
                    } else if (state.equals("2")) {
                        SharedPrefsUtil.putString("authFlag", "2");
                    } else {
                        SharedPrefsUtil.putString("authFlag", "");
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }

    // 启动微信登录
    private void registToWX() {
        // The SDK is created and registered with the same Constants.APP_ID that getAccessToken
        // later sends in the token exchange.
        api = WXAPIFactory.createWXAPI(LoginActivity.this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(LoginActivity.this, "您还未安装微信客户端");
        } else {
            // RESULT_STATE marks the pending WeChat round trip as a login. The fixed state string
            // goes out with the authorization request.
            Constants.RESULT_STATE = "WXLogin";
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            api.sendReq(req);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty Constants.CODE starts the token exchange on every resume. It is cleared only
        // in weixinLogin's callbacks, so a resume that happens before that point starts the
        // exchange again with the same code.
        if (!TextUtils.isEmpty(Constants.CODE)) {
            getAccessToken(Constants.CODE);
        }
    }

    //获取access_token
    private void getAccessToken(String code) {
        HashMap<String, String> map = new HashMap<>();
        // These are the four parameters of a standard WeChat OAuth authorization-code exchange.
        // The response provides the openid and access_token stored in the fields.
        map.put("appid", Constants.APP_ID);
        map.put("secret", Constants.APP_SECRET_WX);
        map.put("code", code);
        map.put("grant_type", "authorization_code");

        HttpApi.wxLogin(LoginActivity.this, map, new IResponseCallback<WXLoginmodel>() {

            @Override
            public void onStart() {

            }

            @Override
            public boolean onError(Exception e) {

                return false;
            }

            @Override
            public void onFinish(@NonNull WXLoginmodel responseBean) {
                // These values are stored in fields rather than passed as arguments, because
                // getWXUserInfo may need them one more network round trip later.
                openId = responseBean.getOpenid();
                Access_token = responseBean.getAccess_token();
                // The backend login always runs after a token response, even if that response has
                // no openid, in which case an empty or null openid is sent.
                weixinLogin();
            }
        });
    }

    /**
     * 微信登录
     */
    private void weixinLogin() {
        HashMap<String, String> map = new HashMap<>();
        // Only the openid goes to the backend. The access token stays local for the profile call
        // in getWXUserInfo.
        map.put("weixin_openid", openId);

        Gson gson = new Gson();
        String json = gson.toJson(map);

        HttpApi.weixinLogin(LoginActivity.this, json, new IResponseCallback<UserBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onError(Exception e) {
                // The shared code is cleared on both outcomes so later resumes don't replay this
                // login. A WeChat authorization code is meant for one use.
                Constants.CODE = "";
                return false;
            }

            @Override
            public void onFinish(@NonNull UserBean responseBean) {
                Constants.CODE = "";
                // Code "0" signs in the same way as loginAction. Code "200" goes on to fetch the
                // WeChat profile and open the bind-phone screen. Any other code only shows the
                // server message.
                if (responseBean.code.equals("0")) {
                    showToast("登录成功");
                    SharedPrefsUtil.setUserInfo(responseBean);
                    checkAuthQuery(responseBean);
                    finish();
                } else if (responseBean.code.equals("200")) {
                    getWXUserInfo();
                } else {
                    showToast(responseBean.msg);
                }
            }
        });

    }

    /**
     * 微信获取用户信息,跳转绑定手机号界面
     */
    private void getWXUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        // Uses the openid and access_token saved by getAccessToken; zh_CN asks for the profile
        // text in Chinese.
        map.put("openid", openId);
        map.put("access_token", Access_token);
        map.put("lang", "zh_CN");
        HttpApi.wxUserInfo(LoginActivity.this, map, new IResponseCallback<WXUsermodel>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }

            @Override
            public void onFinish(@NonNull WXUsermodel responseBean) {
                // A missing nickname counts as a failed profile fetch, so BoundActivity opens only
                // when a nickname is present.
                if (!TextUtils.isEmpty(responseBean.getNickname())) {
                    Intent intent = new Intent(LoginActivity.this, BoundActivity.class);
                    intent.putExtra("title", "绑定手机号");
                    intent.putExtra("weixin_name", responseBean.getNickname());
                    intent.putExtra("weixin_link", responseBean.getHeadimgurl());
                    // The openid is passed on so the bind screen can link the phone number to this
                    // WeChat account.
                    intent.putExtra("weixin_openid", openId);
                    // Request code 1001 pairs with onActivityResult, which finishes this screen
                    // when binding reports RESULT_OK.
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtil.show(LoginActivity.this, "获取微信用户信息失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1001 closes the login screen. A canceled bind returns the
        // user here with the other login routes still available.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish();
        }
    }
}
