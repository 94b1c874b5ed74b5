/*
 * Shows a daily ranking list. onCreate sets up the title bar and back button, then dataQuery
 * requests rank data with an empty argument. When the response code is "0" and the list is
 * non-null, it is bound through RankListAdapter.
 */
package com.midator.app.view.Home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.HomeRankBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.RankListAdapter;

import lgdd.lgdd.cn.R;

public class RankActivity extends VBaseActivity {
    private ListView listView;
    private RankListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("每日排行");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                RankActivity.this.finish();
            }
        });
        // listView has to be assigned before dataQuery because the callback sets its adapter.
        listView = (ListView)findViewById(R.id.rank_listview);
        dataQuery();
    }
    void dataQuery(){
        HttpApi.lgHomeRank(this, "", new IResponseCallback<HomeRankBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull HomeRankBean model) {
                // Only code "0" with a list counts as success; any other response or an error
                // leaves the ListView without an adapter.
                if(model.code.equals("0") && model.getList()!=null)
                {
                    // The adapter gets the base context rather than the activity itself.
                    adapter = new RankListAdapter(model.getList(),getBaseContext());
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
