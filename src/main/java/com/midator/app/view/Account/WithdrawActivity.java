/*
 * Shows a withdrawal screen where the user picks one of six fixed amounts and submits it as a
 * withdrawal request. onCreate wires the back button, the six amount buttons and the commit
 * button, then calls dataQuery, which fetches the account info and stores the withdrawable balance
 * in canWithdrawAmount and in the on-screen label. The amount buttons only change selectAmount and
 * their own highlight. The commit handler checks selectAmount against canWithdrawAmount, then
 * posts userId, money and payType as JSON, and on a "0" result code closes the screen about three
 * seconds later. Until the balance request succeeds, canWithdrawAmount stays 0, so every commit is
 * refused.
 */
package com.midator.app.view.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.AccountInfoBean;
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

public class WithdrawActivity extends VBaseActivity {

    private String withdraw;
    private Button withdraw_btn10, withdraw_btn30, withdraw_btn50, withdraw_btn100, withdraw_btn300, withdraw_btn500;
    private ImageView wechatIV, alipayIV;
    /**
     * Amount sent as money: one of 10, 30, 50, 100, 300 or 500, set by the button handlers and
     * starting at 10.
     */
    private int selectAmount;
    /**
     * Sent as payType; onCreate sets it to "0" and nothing in this class changes it afterwards.
     */
    private String channel;
    /**
     * Balance returned by the account query, compared against selectAmount before any request is
     * sent; it is 0 until that query succeeds.
     */
    private float canWithdrawAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        setStatusColor(Color.parseColor("#57bc6a"));

        ((TextView)findViewById(R.id.title_text)).setText("提现");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        withdraw = getIntent().getStringExtra("withdraw");
        // Defaults: 10 matches the first amount button, and a balance of 0 blocks every commit
        // until dataQuery's response arrives, because even the smallest amount, 10, is greater
        // than 0.
        selectAmount = 10;
        channel = "0";
        canWithdrawAmount = 0;

        // The fields named for 30 and 300 are bound to the view ids withdraw_btn20 and
        // withdraw_btn200; the amount sent comes from the value each handler below assigns, not
        // from the view id or the button text.
        withdraw_btn10 = (Button)findViewById(R.id.withdraw_btn10);
        withdraw_btn30 = (Button)findViewById(R.id.withdraw_btn20);
        withdraw_btn50 = (Button)findViewById(R.id.withdraw_btn50);
        withdraw_btn100 = (Button)findViewById(R.id.withdraw_btn100);
        withdraw_btn300 = (Button)findViewById(R.id.withdraw_btn200);
        withdraw_btn500 = (Button)findViewById(R.id.withdraw_btn500);

        // All six handlers follow the same pattern: store their own amount, give their own button
        // the selected shape and red color, and reset the other five to the gray border and
        // #969696 text, so exactly one button looks selected after any click.
        withdraw_btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAmount = 10;
                withdraw_btn10.setBackgroundResource(R.drawable.home_search_shape);
                withdraw_btn10.setTextColor(getResources().getColor(R.color.red_ble_bg));

                withdraw_btn30.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn30.setTextColor(Color.parseColor("#969696"));

                withdraw_btn50.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn50.setTextColor(Color.parseColor("#969696"));

                withdraw_btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn100.setTextColor(Color.parseColor("#969696"));

                withdraw_btn300.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn300.setTextColor(Color.parseColor("#969696"));

                withdraw_btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn500.setTextColor(Color.parseColor("#969696"));
            }
        });

        withdraw_btn30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAmount = 30;
                withdraw_btn30.setBackgroundResource(R.drawable.home_search_shape);
                withdraw_btn30.setTextColor(getResources().getColor(R.color.red_ble_bg));

                withdraw_btn10.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn10.setTextColor(Color.parseColor("#969696"));

                withdraw_btn50.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn50.setTextColor(Color.parseColor("#969696"));

                withdraw_btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn100.setTextColor(Color.parseColor("#969696"));

                withdraw_btn300.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn300.setTextColor(Color.parseColor("#969696"));

                withdraw_btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn500.setTextColor(Color.parseColor("#969696"));
            }
        });

        withdraw_btn50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAmount = 50;
                withdraw_btn50.setBackgroundResource(R.drawable.home_search_shape);
                withdraw_btn50.setTextColor(getResources().getColor(R.color.red_ble_bg));

                withdraw_btn10.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn10.setTextColor(Color.parseColor("#969696"));

                withdraw_btn30.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn30.setTextColor(Color.parseColor("#969696"));

                withdraw_btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn100.setTextColor(Color.parseColor("#969696"));

                withdraw_btn300.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn300.setTextColor(Color.parseColor("#969696"));

                withdraw_btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn500.setTextColor(Color.parseColor("#969696"));
            }
        });

        withdraw_btn100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAmount = 100;
                withdraw_btn100.setBackgroundResource(R.drawable.home_search_shape);
                withdraw_btn100.setTextColor(getResources().getColor(R.color.red_ble_bg));

                withdraw_btn10.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn10.setTextColor(Color.parseColor("#969696"));

                withdraw_btn30.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn30.setTextColor(Color.parseColor("#969696"));

                withdraw_btn50.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn50.setTextColor(Color.parseColor("#969696"));

                withdraw_btn300.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn300.setTextColor(Color.parseColor("#969696"));

                withdraw_btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn500.setTextColor(Color.parseColor("#969696"));
            }
        });

        withdraw_btn300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAmount = 300;
                withdraw_btn300.setBackgroundResource(R.drawable.home_search_shape);
                withdraw_btn300.setTextColor(getResources().getColor(R.color.red_ble_bg));

                withdraw_btn10.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn10.setTextColor(Color.parseColor("#969696"));

                withdraw_btn30.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn30.setTextColor(Color.parseColor("#969696"));

                withdraw_btn50.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn50.setTextColor(Color.parseColor("#969696"));

                withdraw_btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn100.setTextColor(Color.parseColor("#969696"));

                withdraw_btn500.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn500.setTextColor(Color.parseColor("#969696"));
            }
        });

        withdraw_btn500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAmount = 500;
                withdraw_btn500.setBackgroundResource(R.drawable.home_search_shape);
                withdraw_btn500.setTextColor(getResources().getColor(R.color.red_ble_bg));

                withdraw_btn10.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn10.setTextColor(Color.parseColor("#969696"));

                withdraw_btn30.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn30.setTextColor(Color.parseColor("#969696"));

                withdraw_btn50.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn50.setTextColor(Color.parseColor("#969696"));

                withdraw_btn100.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn100.setTextColor(Color.parseColor("#969696"));

                withdraw_btn300.setBackgroundResource(R.drawable.gray_border_r_shape);
                withdraw_btn300.setTextColor(Color.parseColor("#969696"));

            }
        });

        alipayIV = (ImageView)findViewById(R.id.withdraw_alipay_iv);

        Button commitBtn = (Button)findViewById(R.id.withdraw_commit_btn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The int is widened to float for this comparison. For example, selectAmount 30
               // against a balance of 25.5 is refused with a toast, while 10 passes; an amount
               // equal to the balance is allowed.
               if (selectAmount > canWithdrawAmount) {
                    showToast("您提现的金额不能大于可提现金额");
                    return;
                }

                // The request body is a Gson-serialized map of strings with keys userId, money and
                // payType, for example money "30" and payType "0". Every value is a string, and
                // the key order follows the HashMap, so it is not fixed.
                final UserBean userBean = SharedPrefsUtil.getUserInfo();
                Map<String, String> param = new HashMap<>();
                param.put("userId", userBean.userId);
                param.put("money", String.valueOf(selectAmount));
                param.put("payType", channel);

                String jsonStr = new Gson().toJson(param);
                // Inside the anonymous listener, this refers to the OnClickListener rather than
                // the activity, so the listener is the object handed to lgWithdraw.
                HttpApi.lgWithdraw(this, jsonStr, new IResponseCallback<BaseBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull BaseBean result) {
                        // Only code "0" counts as success. Any other code shows the server's msg
                        // and leaves the screen open, so the user can pick another amount and try
                        // again.
                        if (result.code.equals("0")) {
                            showToast("3个工作日内到账");

                            // Close the screen after the toast has been visible for a while
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // If the sleep is interrupted, finish() is skipped and the
                                        // screen stays open.
                                        Thread.sleep(3000);
                                        finish();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else {
                            showToast(result.msg);
                        }
                    }

                    @Override
                    public boolean onError(Exception e) {
                        // Returns false without showing anything, so the screen keeps its current
                        // selection and balance.
                        return false;
                    }
                });

            }
        });

        // Runs last, after every listener is set, so the balance that arrives later only has to
        // update canWithdrawAmount and the label.
        dataQuery();
    }

    /**
     * Loads the account info for the stored user and, on result code "0", copies Withdrawable into
     * canWithdrawAmount and shows it with a 元 suffix. Because the float is printed by
     * String.valueOf, 25.5 becomes "25.5元" and 100 becomes "100.0元". Any other code, or an error,
     * leaves the previous balance and label untouched.
     */
    public void dataQuery() {
        final UserBean userBean = SharedPrefsUtil.getUserInfo();
        Map<String, String> param = new HashMap<>();
        param.put("userId", userBean.userId);

        String jsonStr = new Gson().toJson(param);
        HttpApi.lgAccountInfo(this, jsonStr, new IResponseCallback<AccountInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull AccountInfoBean result) {
                if (result.code.equals("0")) {
                    canWithdrawAmount = result.Withdrawable;
                    ((TextView)findViewById(R.id.withdraw_amount_tv)).setText(String.valueOf(canWithdrawAmount)+"元");

                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });


    }

}
