/*
 * Builds the reward screen, then posts the reward in one request and writes its outcome into a
 * single result line. onCreate sets up the views, shares one close listener between the back and
 * close buttons, and copies five extras into a map that Gson turns into the JSON body. report()
 * hands that body to HttpApi, and its callback picks the message to show from the reply or the
 * error.
 */
package com.midator.app.view.Home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.app.common.bean.LotteryResultBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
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

        ((TextView) findViewById(R.id.lottie_reward_tv)).setText("恭喜获得 " + getIntent().getStringExtra("Stock") + " 金币");
        // resultTV must be set before report() runs, because every reply branch writes into it.
        resultTV = (TextView) findViewById(R.id.lottie_result_tv);

        HashMap<String, String> param = new HashMap<>();
        // The lowercase "stock" extra is sent here, while the label above reads "Stock"; a missing
        // extra is put into the map as null.
        for (String key : new String[]{"userId", "advertId", "advertiserId", "price", "stock"}) {
            param.put(key, getIntent().getStringExtra(key));
        }
        report(new Gson().toJson(param));
    }

    private void report(String json) {
        HttpApi.lgLotteryResult(this, json, new IResponseCallback<LotteryResultBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull LotteryResultBean bean) {
                // Only code "0" counts as success, and a null code falls through to the server's
                // msg.
                if ("0".equals(bean.code)) {
                    resultTV.setText("奖励已发放到您的账户");
                } else {
                    resultTV.setText(bean.msg);
                }
            }

            @Override
            public boolean onError(Exception e) {
                resultTV.setText("奖励领取失败，请稍后再试");
                return false;
            }
        });
    }
}
