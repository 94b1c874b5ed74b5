/*
 * Shows the signed-in user's ad account: a list header with the balance, today's spending and
 * today's view count, and below it the user's ads. dataQuery builds two JSON requests from the
 * stored user id, one for the header totals and one for the ad list. It runs on every onResume and
 * on each swipe-to-refresh. The header's add button opens an action sheet that leads to creating
 * an ad, recharging or the records page, and returning from any of them resumes this activity and
 * reloads both parts.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.AdListBean;
import com.app.common.bean.AdTopBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.widget.MySwipeFreshLayout;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.AdPublishAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import lgdd.lgdd.cn.R;
import lgdd.lgdd.cn.RechargeActivity;

public class AdPublishActivity extends VBaseActivity implements ActionSheet.ActionSheetListener {

    private MySwipeFreshLayout mySwipeFreshLayout;
    private ListView listView;
    private ArrayList resultList;
    /**
     * Rebuilt on each successful list response, so the rows are replaced by the latest full result
     * rather than appended to.
     */
    private AdPublishAdapter adapter;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adpublish);


        setStatusColor(Color.parseColor("#57bc6a"));

        TextView titleTV = (TextView) findViewById(R.id.title_text);
        titleTV.setText("宣传");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.adpublish_listview);
        resultList = new ArrayList();
        // Inflated without a parent and added as the list's first row; dataQuery writes the totals
        // into its two text views.
        headerView = View.inflate(getBaseContext(), R.layout.adpublish_header, null);

        listView.addHeaderView(headerView);
        findViewById(R.id.adpublish_header_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the activity theme to the iOS7 sheet style before the sheet is built,
                // so the sheet takes its look from that style.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
            }
        });

        mySwipeFreshLayout = (MySwipeFreshLayout) findViewById(R.id.adpublish_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeFreshLayout.setRefreshing(true);
                dataQuery();
            }
        });
        // The spinner shown here is cleared again when onResume, which follows onCreate, calls
        // dataQuery.
        mySwipeFreshLayout.setRefreshing(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the header and the list after coming back from the pages opened
        // by the action sheet.
        dataQuery();
    }

    private void dataQuery() {
        // The spinner is turned off at the start, before either response arrives, so it does not
        // follow the requests.
        mySwipeFreshLayout.setRefreshing(false);

        UserBean userBean =  SharedPrefsUtil.getUserInfo();

        // One map serves both requests: it is serialized to JSON with userId only, and pageNum and
        // pageSize are added afterwards for the second request.
        HashMap request = new HashMap<String, String>();
        request.put("userId", userBean.userId);
        String json = new Gson().toJson(request);
        HttpApi.lgAdTop(this, json, new IResponseCallback<AdTopBean>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onFinish(@NonNull AdTopBean adTopBean) {
                // Header texts change only on code "0"; any other code leaves the previous totals
                // in place.
                if (adTopBean.code.equals("0")){
                    ((TextView)headerView.findViewById(R.id.adpublish_header_amount_tv)).setText("当前余额:"+adTopBean.balance+"元 今日消费:"+adTopBean.todayPrice+"元");
                    ((TextView)headerView.findViewById(R.id.adpublish_header_num_tv)).setText("今日观看总数: "+adTopBean.todayNumber+"次");
                }
            }

            @Override
            public boolean onError(Exception error) {
                return false;
            }
        });

        request.put("userId", userBean.userId);
        request.put("pageNum", "1");
        // Page 1 with size 9999 asks for the whole list at once; no further page is ever
        // requested.
        request.put("pageSize", "9999");
        String jsonBody = new Gson().toJson(request);
        HttpApi.lgAdList(this, jsonBody, new IResponseCallback<AdListBean>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onFinish(@NonNull AdListBean adListBean) {
                if (adListBean.code.equals("0")){
                    // A null list keeps the old adapter, so the rows from the last successful load
                    // stay visible.
                    if(adListBean.getList()!=null){
                        adapter = new AdPublishAdapter(adListBean.getList(),AdPublishActivity.this);
                        listView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public boolean onError(Exception error) {
                return false;
            }
        });

    }

    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("新建", "充值","账单")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

        // Indices follow the button order: 0 opens the new-ad form, 1 opens recharge, and any
        // other index, here the third button, opens the records page.
        if (index==0){
            startActivity(new Intent(getBaseContext(), AddAdActivity.class));
        }else if (index==1){
            startActivity(new Intent(getBaseContext(), RechargeActivity.class));
        }else{
            startActivity(new Intent(getBaseContext(), RecordActivity.class));
        }

    }
}
