package com.midator.app.view.Home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.common.bean.LotteryResultBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

/**
 * Reward screen after a watched ad. Extras: userId, advertId, stock, price, advertiserId and Stock
 * (the same value as stock). It shows the coins won, reports the reward to the backend once, and
 * shows the reply.
 */
public class LottieActivity extends VBaseActivity {

    private TextView resultTV;
    /**
     * Set once the reward has been sent, so a recreated screen does not send it again.
     */
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottie);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("领取奖励");

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.btn_back).setOnClickListener(close);
        findViewById(R.id.lottie_close_btn).setOnClickListener(close);

        String userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            UserBean user = SharedPrefsUtil.getUserInfo();
            userId = user != null ? user.userId : null;
        }
        String advertId = getIntent().getStringExtra("advertId");
        String advertiserId = getIntent().getStringExtra("advertiserId");
        String price = getIntent().getStringExtra("price");
        String stock = getIntent().getStringExtra("stock");
        String coins = getIntent().getStringExtra("Stock");
        if (TextUtils.isEmpty(coins)) {
            coins = stock;
        }

        ((TextView) findViewById(R.id.lottie_reward_tv)).setText("恭喜获得 " + (coins != null ? coins : "0") + " 金币");
        resultTV = (TextView) findViewById(R.id.lottie_result_tv);

        if (savedInstanceState != null) {
            reported = savedInstanceState.getBoolean("reported", false);
            CharSequence shown = savedInstanceState.getCharSequence("result");
            if (shown != null) {
                resultTV.setText(shown);
            }
        }
        if (!reported) {
            reported = true;
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", userId);
            param.put("advertId", advertId);
            param.put("advertiserId", advertiserId);
            param.put("price", price);
            param.put("stock", stock);
            report(new Gson().toJson(param));
        }
    }

    private void report(String json) {
        HttpApi.lgLotteryResult(this, json, new IResponseCallback<LotteryResultBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull LotteryResultBean bean) {
                if ("0".equals(bean.code)) {
                    resultTV.setText("奖励已发放到您的账户");
                } else {
                    resultTV.setText(!TextUtils.isEmpty(bean.msg) ? bean.msg : "奖励领取失败");
                }
            }

            @Override
            public boolean onError(Exception e) {
                resultTV.setText("奖励领取失败，请稍后再试");
                return false;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("reported", reported);
        outState.putCharSequence("result", resultTV.getText());
    }
}
