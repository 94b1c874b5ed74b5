/*
 * Shows the signed-in user's recharge records in a pull-to-refresh list. onCreate wires the back
 * button and the swipe layout, shows the spinner and calls dataQuery, and every pull calls
 * dataQuery again. dataQuery posts the user's id with a single-page request to lgRecordList. When
 * the response has code "0" and a non-null list, it sets a new RecordListAdapter on the ListView.
 */
package com.midator.app.view.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.RecordListBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.widget.MySwipeFreshLayout;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.RecordListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class RecordActivity extends VBaseActivity {

    private ListView listView;

    private ArrayList resultList;
    private RecordListAdapter adapter;
    private MySwipeFreshLayout mySwipeFreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        setStatusColor(Color.parseColor("#57bc6a"));

        ((TextView)findViewById(R.id.title_text)).setText("充值记录");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = ((ListView)findViewById(R.id.record_listview));
        resultList = new ArrayList<>();
        mySwipeFreshLayout = (MySwipeFreshLayout) findViewById(R.id.record_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing while the request started on the next line is in
                // flight.
                mySwipeFreshLayout.setRefreshing(true);
                dataQuery();
            }
        });
        mySwipeFreshLayout.setRefreshing(true);
        dataQuery();

    }

    private void dataQuery() {
        UserBean loginBean = SharedPrefsUtil.getUserInfo();
        HashMap map = new HashMap();
        map.put("userId",loginBean.userId);
        // Page 1 with a page size of 9999 asks for up to 9999 records in one response.
        map.put("pageNum","1"); //todo  分页查询
        map.put("pageSize","9999");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        HttpApi.lgRecordList(this, data, new IResponseCallback<RecordListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onError(Exception e) {
                // The error path and the finish path both clear the spinner, so a failed request
                // does not leave it showing.
                mySwipeFreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onFinish(@NonNull RecordListBean rb) {
                mySwipeFreshLayout.setRefreshing(false);
                if (rb.code.equals("0")) {
                    if (rb.getDataList() != null) {
                        // Each response builds a fresh adapter that replaces the previous rows; a
                        // null list leaves the current adapter in place.
                        adapter = new RecordListAdapter(rb.getDataList(),getBaseContext());
                        listView.setAdapter(adapter);
                    }

                }

            }
        });

        mySwipeFreshLayout.setRefreshing(false);
    }
}
