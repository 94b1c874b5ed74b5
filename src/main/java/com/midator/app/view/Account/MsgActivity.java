/*
 * Lists the user's messages and opens one on the detail screen. onResume reloads the whole list
 * each time the screen shows, asking for page 1 with size 9999 so all messages arrive in one page.
 * Tapping a row passes its title, content and creation time to MsgDetailActivity and at the same
 * time posts the item's id through lgUpdateMsg. resultList holds the same items as the adapter so
 * that a tapped position maps back to its item.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.BaseBean;
import com.app.common.bean.MsgListlBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.MsgListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class MsgActivity extends VBaseActivity {

    private MsgListAdapter adapter;
    private ListView listView;
    /**
     * Filled together with the adapter in dataQuery, so its order matches the rows on screen.
     */
    private ArrayList<MsgListlBean.Item> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("消息");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resultList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.msg_list_listview);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes resultList, which works only because it holds the adapter's
                // items in the same order.
                final MsgListlBean.Item item = resultList.get(position);
                Intent intent = new Intent(getBaseContext(), MsgDetailActivity.class);
                intent.putExtra("title", item.getTitle());

                intent.putExtra("info", item.getContent());
                intent.putExtra("time", item.getCreateTime());

                // No q_id extra is sent, so the detail screen shows the info text as given and
                // makes no request.
                startActivity(intent);

                HashMap hashMap = new HashMap();
                hashMap.put("id", item.getId());

                String msg = new Gson().toJson(hashMap);
                // Runs after the detail screen is started; the reply is ignored and nothing on
                // this screen reacts to success or failure.
                HttpApi.lgUpdateMsg(MsgActivity.this, msg, new IResponseCallback<BaseBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull BaseBean baseBean) {

                    }

                    @Override
                    public boolean onError(Exception e) {
                        return false;
                    }
                });
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume means returning from the detail screen fetches the list again.
        dataQuery();
    }

    public void dataQuery() {
        UserBean userBean = SharedPrefsUtil.getUserInfo();

        HashMap hashMap = new HashMap();
        hashMap.put("userId", userBean.userId);
        hashMap.put("pageNum", "1");
        hashMap.put("pageSize", "9999");

        String msg = new Gson().toJson(hashMap);
        HttpApi.lgMsg(this, msg, new IResponseCallback<MsgListlBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull MsgListlBean msgListlBean) {
                // Any code but "0" keeps the current list and adapter.
                if (msgListlBean.code.equals("0")) {
                    resultList.clear();
                    resultList.addAll(msgListlBean.getList());
                    // The adapter is built from the bean's list rather than resultList; after
                    // addAll both hold the same items.
                    adapter = new MsgListAdapter(msgListlBean.getList(), getBaseContext());
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

    }
}
