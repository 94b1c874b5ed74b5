/*
 * Lists the signed-in user's withdrawal history and reloads it on pull-to-refresh. onCreate sets
 * up the title, the back button and the refresh listener, then shows the spinner and calls
 * dataQuery; the swipe listener repeats that same pair. On code "0", dataQuery replaces resultList
 * with the returned records and attaches a new adapter built from them.
 */
package com.midator.app.view.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.UserBean;
import com.app.common.bean.WithdrawDetailBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.widget.MySwipeFreshLayout;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.WithdrawDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class WithdrawDetailActivity extends VBaseActivity {

    private MySwipeFreshLayout mySwipeFreshLayout;
    private ListView listView;
    private WithdrawDetailAdapter adapter;
    private List resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);

        setStatusColor(Color.parseColor("#57bc6a"));

        ((TextView)findViewById(R.id.title_text)).setText("明细");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView)findViewById(R.id.withdraw_detail_listview);
        resultList = new ArrayList();

        mySwipeFreshLayout = (MySwipeFreshLayout) findViewById(R.id.withdraw_detail_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeFreshLayout.setRefreshing(true);
                dataQuery();
            }
        });

        // Shows the spinner for the first load, since this load is not started by a swipe.
        mySwipeFreshLayout.setRefreshing(true);
        dataQuery();
    }

    private void dataQuery() {
        UserBean userBean = SharedPrefsUtil.getUserInfo();
        Map<String, String> param = new HashMap<>();
        param.put("userId", userBean.userId);
        // Requests a single page of up to 9999 records, so the whole history comes back in one
        // call with no further paging.
        param.put("pageNum", "1");
        param.put("pageSize", "9999");

        String jsonStr = new Gson().toJson(param);
        HttpApi.lgWithdrawDetail(this, jsonStr, new IResponseCallback<WithdrawDetailBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull WithdrawDetailBean result) {

                // Stopped before the code check so the spinner ends on both success and failure
                // codes; onError stops it the same way.
                mySwipeFreshLayout.setRefreshing(false);

                if (result.code.equals("0")) {

                    // Each successful load sets a fresh adapter instead of updating the old one,
                    // so the list always mirrors the latest response.
                    resultList = result.getDataList();

                    adapter = new WithdrawDetailAdapter(resultList, getBaseContext());
                    listView.setAdapter(adapter);


                }

            }

            @Override
            public boolean onError(Exception e) {

                mySwipeFreshLayout.setRefreshing(false);
                return false;
            }
        });
    }
}
