/*
 * Shows one message. Title and time come from intent extras; the body comes either from the "info"
 * extra or, when a "q_id" extra is present, from an lgAnswer request keyed by that id. MsgActivity
 * sends no q_id, so its messages take the first path.
 */
package com.midator.app.view.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.app.common.bean.AnswerBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class MsgDetailActivity extends VBaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("消息详情");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.msg_detail_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.msg_detail_time)).setText(getIntent().getStringExtra("time"));
        String q_id = getIntent().getStringExtra("q_id");

        // Without q_id no request is made and the body is the "info" extra as passed.
        if(q_id==null){
            ((TextView) findViewById(R.id.msg_detail_info)).setText(getIntent().getStringExtra("info"));
        }else{
            dataQuery(q_id);
        }
    }

    /**
     * Posts {"id": answerId} as JSON and fills the body with problemAnswer only when the reply's
     * code is "0"; otherwise the body keeps its layout text.
     */
    public void dataQuery(String answerId) {
        SharedPrefsUtil.getUserInfo();

        HashMap hashMap = new HashMap();
        hashMap.put("id", answerId);

        String msg = new Gson().toJson(hashMap);
        HttpApi.lgAnswer(this, msg, new IResponseCallback<AnswerBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull AnswerBean answerBean) {
                if (answerBean.code.equals("0")) {
                    ((TextView) findViewById(R.id.msg_detail_info)).setText(answerBean.problemAnswer);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

    }
}
