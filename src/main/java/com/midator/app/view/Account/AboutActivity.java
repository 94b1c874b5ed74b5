/*
 * Loads a list of questions from the server and opens a detail screen for the tapped question.
 * onCreate sets up the title bar and back button, then dataQuery sends an asynchronous request. On
 * a success code, the callback refills resultList and attaches a new adapter built from the same
 * response list. The click listener reads resultList by position, so it relies on resultList
 * holding the same items in the same order as the adapter.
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

import com.app.common.bean.QuestionListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.QuestionListAdapter;

import java.util.ArrayList;

import lgdd.lgdd.cn.R;

public class AboutActivity extends VBaseActivity {
    /**
     * Holds a copy of the items from the last successful response so that a click position can be
     * mapped back to its item; it is empty until the first success.
     */
    private ArrayList<QuestionListBean.Item> resultList;
    private QuestionListAdapter adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setStatusColor(Color.parseColor("#57bc6a"));
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("联系我们");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });

        resultList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.question_listview);
        dataQuery();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes resultList, which was filled from the same response list
                // the adapter shows, so each row maps to its own item.
                QuestionListBean.Item item = resultList.get(position);
                Intent intent = new Intent(getBaseContext(), MsgDetailActivity.class);
                intent.putExtra("title", item.getProblem_content());
                // The detail screen gets a blank time, and it gets the item's numeric id as a
                // string under q_id.
                intent.putExtra("time", " ");
                intent.putExtra("q_id", String.valueOf(item.getTID()));
                startActivity(intent);
            }
        });
    }

    public void dataQuery(){
        HttpApi.lgQuestionList(this,"", new IResponseCallback<QuestionListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull QuestionListBean response) {
                // Only code 0 with a non-null list replaces the items; any other code, or a null
                // list, leaves the current list and adapter unchanged.
                if (response.code.equals("0") == true) {
                    if (response.getList() != null) {
                        resultList.clear();
                        resultList.addAll(response.getList());
                        // A new adapter is built on every success, so the list view shows exactly
                        // this response's items.
                        adapter = new QuestionListAdapter(response.getList(), getBaseContext());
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
}
