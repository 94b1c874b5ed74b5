/*
 * Shows and edits the current user's phone number, WeChat binding and zhifubao account. On create
 * it fills the phone row from stored user info, then asks the server for the bound WeChat name
 * (checkData) and zhifubao account (checkZhifubao). Phone and zhifubao edits happen on other
 * screens started for a result with request codes 1001 and 1002, and onActivityResult writes their
 * results back into the rows. WeChat binding is a chain: registToWX sends an auth request,
 * onResume picks up the code from Constants.CODE, getAccessToken trades it for openId and token,
 * getWXUserInfo fetches nickname and avatar, a confirm dialog follows, and updateWeixin posts and
 * stores the result. The fields oldWX, newWX, newWX_img and openId carry state between these
 * steps, and each row's label text ("修改" or "绑定") both reflects and decides which wording the next
 * step uses.
 */
package com.midator.app.view.Account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.common.bean.AuthInfoBean;
import com.app.common.bean.BaseBean;
import com.app.common.bean.CheckDataBean;
import com.app.common.bean.CheckZhifubaoBean;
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
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

import org.jaaksi.pickerview.picker.OptionPicker;

public class ModifyInfoActivity extends VBaseActivity {
    private OptionPicker picker;

    //微信配置
    private IWXAPI api;
    private boolean isGetCode = false;
    /**
     * WeChat name bound on the server, set by checkData (empty when none) and by a successful
     * updateWeixin; the change dialog shows it as the old account.
     */
    private String oldWX = "";
    /**
     * Nickname and avatar URL from getWXUserInfo, held until updateWeixin sends them; a cancelled
     * dialog leaves them set until the next fetch overwrites them.
     */
    private String newWX = "";
    private String newWX_img = "";
    /**
     * Set from the token response in getAccessToken and read by getWXUserInfo; openId is also sent
     * by updateWeixin.
     */
    private String openId = "";
    private String Access_token = "";

    private AuthInfoBean gauthInfoBean;

    private TextView user_phone, phone_state, wx_name, wx_state, ali_name, ali_state;
    private UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyinfo);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("修改资料");

        // The user is read once here. Later requests (checkData and updateWeixin) use this
        // object's phoneNumber, which a phone change in onActivityResult updates.
        user = SharedPrefsUtil.getUserInfo();

        user_phone = (TextView) findViewById(R.id.user_phone);
        phone_state = (TextView) findViewById(R.id.phone_state);
        wx_name = (TextView) findViewById(R.id.wx_name);
        wx_state = (TextView) findViewById(R.id.wx_state);
        ali_name = (TextView) findViewById(R.id.ali_name);
        ali_state = (TextView) findViewById(R.id.ali_state);


        // A null or empty number shows "暂无" and sets the label to "绑定"; the click listener later
        // reads that label to choose the next screen's title.
        if (!TextUtils.isEmpty(user.phoneNumber)) {
            phone_state.setText("修改");
            user_phone.setText(user.phoneNumber);
        } else {
            phone_state.setText("绑定");
            user_phone.setText("暂无");
        }


        // Both requests are asynchronous; until their callbacks run, the WeChat and zhifubao rows
        // keep whatever text the layout gave them.
        checkData();
        checkZhifubao();

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        phone_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifyInfoActivity.this, BoundPhoneActivity.class);
                // The title depends on an exact match with "绑定"; any other label text gives the
                // change title.
                if (phone_state.getText().toString().equals("绑定")) {
                    intent.putExtra("title", "绑定手机号");
                } else {
                    intent.putExtra("title", "修改手机号");
                }
                // Request code 1001 is matched in onActivityResult to write back the new phone
                // number.
                startActivityForResult(intent, 1001);
            }
        });

        wx_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGetCode = false;
                registToWX();
            }
        });


        ali_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModifyInfoActivity.this, BoundAliActivity.class);
                // The zhifubao label is set only by checkZhifubao or onActivityResult, so before
                // either runs its layout text decides the title; anything but "绑定" gives the
                // change title.
                if (ali_state.getText().toString().equals("绑定")) {
                    intent.putExtra("title", "绑定支付宝");
                } else {
                    intent.putExtra("title", "修改支付宝");
                }
                // Request code 1002 is matched in onActivityResult to show the returned zhifubao
                // account.
                startActivityForResult(intent, 1002);
            }
        });

    }

    /**
     * Creates and registers a WeChat API client on each click and, when the WeChat app is
     * installed, sends an auth request with scope snsapi_userinfo; the code comes back
     * asynchronously and is picked up in onResume, not here. RESULT_STATE is a shared static that
     * records which flow started the request.
     */
    private void registToWX() {
        api = WXAPIFactory.createWXAPI(ModifyInfoActivity.this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        if (api.isWXAppInstalled()) {
            Constants.RESULT_STATE = "WXLogin";
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            api.sendReq(req);
        } else {
            // Without the WeChat app only a toast is shown; no request is sent and no state
            // changes.
            ToastUtil.show(this, "您还未安装微信客户端");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the screen returns to the foreground, including after the
        // WeChat app, so a non-empty shared code starts the token exchange. The code is cleared
        // only in the success callback, so a failed exchange leaves it set and the next onResume
        // tries again with it.
        if (!TextUtils.isEmpty(Constants.CODE)) {
            getAccessToken(Constants.CODE);
        }
    }

    /**
     * Sends app id, app secret, the code and grant_type authorization_code through
     * HttpApi.wxLogin; on success it stores openId and the access token and chains straight into
     * getWXUserInfo.
     */
    private void getAccessToken(String CODE) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", Constants.APP_ID);
        params.put("secret", Constants.APP_SECRET_WX);
        params.put("code", CODE);
        params.put("grant_type", "authorization_code");
        HttpApi.wxLogin(this, params, new IResponseCallback<WXLoginmodel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull WXLoginmodel wxLoginmodel) {
                // Clearing the shared code before going on stops later onResume calls from
                // exchanging the same code again.
                Constants.CODE = "";
                openId = wxLoginmodel.getOpenid();
                Access_token = wxLoginmodel.getAccess_token();
                getWXUserInfo();

            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }

    /**
     * Asks for the profile with the openId and token stored by getAccessToken, so it must run
     * after that call succeeds; lang zh_CN sets the language of the returned fields.
     */
    private void getWXUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openId);
        params.put("access_token", Access_token);
        params.put("lang", "zh_CN");
        HttpApi.wxUserInfo(this, params, new IResponseCallback<WXUsermodel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull WXUsermodel wxUsermodel) {
                // An empty nickname counts as failure: only a toast is shown, no dialog opens and
                // newWX keeps its earlier value.
                if (!TextUtils.isEmpty(wxUsermodel.getNickname())) {
                    newWX = wxUsermodel.getNickname();
                    newWX_img = wxUsermodel.getHeadimgurl();
                    String dialog_msg = "";
                    // "修改" means an account is already bound, so the message names both oldWX and
                    // newWX; otherwise it offers to bind newWX alone.
                    if (wx_state.getText().toString().equals("修改")) {
                        dialog_msg = "是否将微信账号  " + oldWX + "  更改为  " + newWX;
                    } else {
                        dialog_msg = "是否将微信账号  " + newWX + "  与本账户进行绑定";
                    }
                    showWeixinConfirmDialog(dialog_msg);
                } else {
                    ToastUtil.show(ModifyInfoActivity.this, "获取微信用户信息失败");
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

    }

    /**
     * Posts {"phoneNumber": ...} as JSON; with Gson's default settings a null number is left out,
     * so the body becomes {}. On code "0" it fills the WeChat row and oldWX from weixin_name.
     */
    public void checkData() {
        HashMap hashMap = new HashMap();
        hashMap.put("phoneNumber", user.phoneNumber);


        String msg = new Gson().toJson(hashMap);
        HttpApi.checkData(this, msg, new IResponseCallback<CheckDataBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull CheckDataBean checkDataBean) {
                // Any code but "0" shows the server's msg and leaves the row and oldWX unchanged.
                if (checkDataBean.code.equals("0")) {
                    if (!TextUtils.isEmpty(checkDataBean.weixin_name)) {
                        oldWX = checkDataBean.weixin_name;
                        wx_name.setText(oldWX);
                        wx_state.setText("修改");
                    } else {
                        // Resetting oldWX keeps a stale name out of a later confirm dialog once
                        // the server reports no binding.
                        oldWX = "";
                        wx_name.setText("暂无");
                        wx_state.setText("绑定");
                    }
                } else {
                    showToast(checkDataBean.msg);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

    }

    /**
     * Same pattern as checkData, keyed by userId: code "0" fills the zhifubao row, any other code
     * shows msg.
     */
    public void checkZhifubao() {
        HashMap hashMap = new HashMap();
        hashMap.put("userId", user.userId);


        String msg = new Gson().toJson(hashMap);
        HttpApi.checkZhifubao(this, msg, new IResponseCallback<CheckZhifubaoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull CheckZhifubaoBean checkZhifubaoBean) {
                if (checkZhifubaoBean.code.equals("0")) {
                    if (!TextUtils.isEmpty(checkZhifubaoBean.zhifubao)) {
                        ali_name.setText(checkZhifubaoBean.zhifubao);
                        ali_state.setText("修改");
                    } else {
                        ali_name.setText("暂无");
                        ali_state.setText("绑定");
                    }
                } else {
                    showToast(checkZhifubaoBean.msg);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates a row; a cancelled screen leaves it as it was. The new phone
        // number goes into the in-memory user, so later checkData and updateWeixin calls send it,
        // but this method does not write it to SharedPrefsUtil.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            phone_state.setText("修改");
            user.phoneNumber = data.getStringExtra("phone");
            user_phone.setText(user.phoneNumber);
        } else if (resultCode == RESULT_OK && requestCode == 1002) {
            ali_state.setText("修改");
            // The row shows the returned account directly; the server is not asked again.
            ali_name.setText(data.getStringExtra("zhifubao"));
        }
    }

    /**
     * Confirm calls updateWeixin, then closes the dialog; cancel does nothing, so no request is
     * sent and the row is unchanged.
     */
    private void showWeixinConfirmDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(s);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateWeixin();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Posts the phone number together with the openId, nickname and avatar gathered by the earlier
     * chain, so it is only meaningful after getWXUserInfo has filled them.
     */
    public void updateWeixin() {
        HashMap hashMap = new HashMap();
        hashMap.put("phoneNumber", user.phoneNumber);
        hashMap.put("weixin_openid", openId);
        hashMap.put("weixin_name", newWX);
        hashMap.put("weixin_link", newWX_img);

        String msg = new Gson().toJson(hashMap);
        HttpApi.updateWeixin(this, msg, new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull BaseBean baseBean) {
                if (baseBean.code.equals("0")) {
                    // Reads the stored user afresh and writes back only the three WeChat fields,
                    // so an in-memory phone change from onActivityResult is not saved here.
                    UserBean userBean = SharedPrefsUtil.getUserInfo();
                    userBean.setWeixin_link(newWX_img);
                    userBean.setWeixin_name(newWX);
                    userBean.setWeixin_openid(openId);
                    SharedPrefsUtil.setUserInfo(userBean);

                    // Promoting newWX to oldWX makes a following change dialog name this account
                    // as the old one.
                    oldWX = newWX;
                    wx_name.setText(newWX);
                    wx_state.setText("修改");
                    // A success toast reads baseBean.message while a failure toast reads
                    // baseBean.msg.
                    showToast(baseBean.message);
                } else {
                    showToast(baseBean.msg);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }

}
