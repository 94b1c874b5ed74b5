/*
 * Runs the recharge screen, where the user picks a payment channel and an amount, creates an order
 * on the server, and hands that order to the WeChat or Alipay SDK. On commit, the amount (typed
 * text wins over the preset button) and the stored user's details are posted through HttpApi. A
 * valid order's out-trade number goes into orderId, and the SDK call starts on a worker thread.
 * Alipay's result returns through mHandler on the main thread, which asks the server to confirm
 * the order. WeChat's result is checked in onResume when the user comes back to this screen.
 * Either check finishes the activity on confirmation and otherwise clears orderId, so the same
 * order is not queried again.
 */
package lgdd.lgdd.cn;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.common.bean.AlipayOrderBean;
import com.app.common.bean.PayOrderResultBean;
import com.app.common.bean.UserBean;
import com.app.common.bean.WxPayOrderBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends VBaseActivity {

    /**
     * Message code that routes the Alipay result from the payment thread to mHandler;
     * handleMessage ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    private ImageView wechatIV, alipayIV;
    /**
     * Selected channel, "wechat" or "ali". On commit, any value other than "wechat" takes the
     * Alipay branch. onCreate sets it to "ali" before the user can tap anything.
     */
    private String payType;

    private Button btn100, btn200, btn500, btn1000, btn2000, btn5000;
    private EditText amounET;
    /**
     * Amount chosen with the preset buttons, kept as a string and sent as-is; it is used only when
     * the edit text is empty.
     */
    private String amount;

    IWXAPI wxApi;
    String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    /**
     * Out-trade number of the last order handed to an SDK; onResume and mHandler send it to the
     * server to confirm payment, and a failed confirmation sets it back to null.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        setStatusColor(Color.parseColor("#57bc6a"));

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("充值");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On a new activity the field is still null here, so the API is created without an app id
        // and then registered with WX_APP_ID.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(getBaseContext(), null);
        }
        wxApi.registerApp(WX_APP_ID);


        wechatIV = (ImageView) findViewById(R.id.recharge_wechat_iv);
        alipayIV = (ImageView) findViewById(R.id.recharge_alipay_iv);

        // Each channel icon records payType and highlights itself with home_search_shape while
        // giving the other icon the gray border, so only the chosen channel looks selected.
        wechatIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "wechat";
                wechatIV.setBackgroundResource(R.drawable.home_search_shape);
                alipayIV.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });

        alipayIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "ali";
                alipayIV.setBackgroundResource(R.drawable.home_search_shape);
                wechatIV.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });

        findViewById(R.id.recharge_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the amount, for example preset 200 with "350" typed gives totalAmount
                // "350", and preset 200 with the field empty gives "200".
                String amountStr = amount;
                if (amounET.getText().toString() != null && !amounET.getText().toString().equals("")) {
                    amountStr = amounET.getText().toString();
                }
                // Order fields come from the user saved in shared preferences; payMethod is "1"
                // for both channels, and only the endpoint differs by channel.
                UserBean userBean = SharedPrefsUtil.getUserInfo();
                HashMap<String, String> pMap = new HashMap<>();
                pMap.put("userId", userBean.userId);
                pMap.put("subject", "充值");
                pMap.put("body", "用户充值");
                pMap.put("totalAmount", amountStr);
                pMap.put("payMethod", "1");
                pMap.put("userPhone", userBean.phoneNumber);
                if (payType.equals("wechat")) {// 微信支付
                    HttpApi.lgWxpayOrder(RechargeActivity.this, pMap, null, new IResponseCallback<WxPayOrderBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public boolean onError(Exception e) {
                            return false;
                        }

                        @Override
                        public void onFinish(@NonNull final WxPayOrderBean orderBean) {
                            // The order is paid only when the server returns a non-empty prepay
                            // id; otherwise nothing is shown and orderId keeps its earlier value.
                            if (orderBean.getPrepayId() != null && !orderBean.getPrepayId().equals("")) {
                                orderId = orderBean.getOutTradeNo();
                                // Builds the WeChat pay request from the server's order fields
                                // plus the fixed package value, then sends it from a new thread.
                                // The outcome is not read here; onResume checks it with the server
                                // once the user returns.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // Normally already created in onCreate; this branch builds
                                        // one with the app id only if the field is somehow null.
                                        if (wxApi == null) {
                                            wxApi = WXAPIFactory.createWXAPI(getBaseContext(), WX_APP_ID, true);
                                        }
                                        wxApi.registerApp(WX_APP_ID);
                                        PayReq request = new PayReq();
                                        request.appId = orderBean.getAppid();
                                        request.partnerId = orderBean.getPartnerid();
                                        request.prepayId = orderBean.getPrepayId();
                                        request.packageValue = "Sign=WXPay";
                                        request.nonceStr = orderBean.getNonceStr();
                                        request.timeStamp = orderBean.getTimeStamp1();
                                        request.sign = orderBean.getSing();
                                        wxApi.sendReq(request);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                        }
                    });

                } else {// 支付宝支付
                    HttpApi.lgAlipayOrder(RechargeActivity.this, pMap, null, new IResponseCallback<AlipayOrderBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public boolean onError(Exception e) {
                            return false;
                        }

                        @Override
                        public void onFinish(@NonNull AlipayOrderBean bean) {
                            // Proceeds only when the server sent order info; otherwise the tap has
                            // no visible effect.
                            if (bean.getOrderInfo() != null) {
                                final String orderInfo = bean.getOrderInfo();
                                orderId = bean.getOutTradeNo();
                                // payV2 waits for the Alipay flow and returns its result map, so
                                // it runs on a worker thread instead of the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        // The result map travels in a Message tagged SDK_PAY_FLAG,
                                        // so mHandler reads it on the main thread, where showToast
                                        // and finish may be called.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }
                    });
                }

            }
        });

        // Default state before any tap: the Alipay channel and the 100 preset.
        payType = "ali";
        // The label and the input are both looked up inside the recharge_amount container, because
        // they live in a shared item layout with generic ids.
        TextView amountTV = (TextView) findViewById(R.id.recharge_amount).findViewById(R.id.account_info_item_title);
        amountTV.setText("任意金额:");
        amounET = (EditText) findViewById(R.id.recharge_amount).findViewById(R.id.account_info_item_ev);
        amount = "100";

        btn100 = (Button) findViewById(R.id.recharge_btn100);
        btn200 = (Button) findViewById(R.id.recharge_btn200);
        btn500 = (Button) findViewById(R.id.recharge_btn500);
        btn1000 = (Button) findViewById(R.id.recharge_btn1000);
        btn2000 = (Button) findViewById(R.id.recharge_btn2000);
        btn5000 = (Button) findViewById(R.id.recharge_btn5000);
        // Each preset button stores its amount, highlights itself and resets the other five to the
        // gray border. Adding or removing a preset means changing every one of these listeners.
        btn100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "100";
                btn100.setBackgroundResource(R.drawable.home_search_shape);
                btn200.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn1000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn2000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn5000.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });
        btn200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "200";
                btn200.setBackgroundResource(R.drawable.home_search_shape);
                btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn1000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn2000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn5000.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });
        btn500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "500";
                btn500.setBackgroundResource(R.drawable.home_search_shape);
                btn200.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn1000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn2000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn5000.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });
        btn1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "1000";
                btn1000.setBackgroundResource(R.drawable.home_search_shape);
                btn200.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn2000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn5000.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });
        btn2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "2000";
                btn2000.setBackgroundResource(R.drawable.home_search_shape);
                btn200.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn1000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn5000.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });
        btn5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = "5000";
                btn5000.setBackgroundResource(R.drawable.home_search_shape);
                btn200.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn1000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn2000.setBackgroundResource(R.drawable.gray_border_r_shape);
                btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 再判断用户是否微信支付成功
        if (payType.equals("wechat") && orderId != null && !orderId.equals("")) {
            SharedPrefsUtil.getUserInfo();
            Map<String, String> pMap = new HashMap<>();
            pMap.put("out_trade_no", orderId);
            // The request body is a JSON object with the single key out_trade_no holding orderId.
            HttpApi.lgWxPayOrderResult(RechargeActivity.this, (new Gson().toJson(pMap)), new IResponseCallback<PayOrderResultBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public boolean onError(Exception e) {
                    return false;
                }

                @Override
                public void onFinish(@NonNull PayOrderResultBean bean) {
                    // For WeChat only the response code is checked; the Alipay path also requires
                    // state "1".
                    if (bean.code.equals("0")) {
                        showToast("支付成功");
                        finish();
                    } else {
                        orderId = null;
                        showToast("支付失败");
                    }
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断用户是否支付成功
                        if (orderId != null) {
                            SharedPrefsUtil.getUserInfo();
                            Map<String, String> pMap = new HashMap<>();
                            pMap.put("out_trade_no", orderId);
                            // Server confirmation for Alipay, keyed by the same out_trade_no JSON
                            // body as the WeChat check.
                            HttpApi.lgPayOrderResult(this, (new Gson().toJson(pMap)), new IResponseCallback<PayOrderResultBean>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public boolean onError(Exception e) {
                                    return false;
                                }

                                @Override
                                public void onFinish(@NonNull PayOrderResultBean bean) {
                                    // Success needs code "0" and state "1". With code "0" and any
                                    // other state, orderId is cleared and a failure toast is
                                    // shown. A code other than "0" does nothing, leaving orderId
                                    // set.
                                    if (bean.code.equals("0")) {
                                        if (bean.getState().equals("1")) {
                                            showToast("支付成功");
                                            finish();
                                        } else {
                                            orderId = null;
                                            showToast("支付失败");
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
