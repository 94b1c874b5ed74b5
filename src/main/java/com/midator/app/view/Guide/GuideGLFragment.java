/*
 * Lists guide articles fetched from the server, reloads them on pull-to-refresh, and opens the
 * tapped article in VWebViewActivity. dataQuery's callback sets the adapter and copies the same
 * items into resultList, which the item click listener indexes by position.
 */
package com.midator.app.view.Guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.common.bean.YmglListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.view.BaseFragment;
import com.app.common.widget.MySwipeFreshLayout;
import com.google.gson.Gson;
import com.midator.app.view.adapter.YmglListAdapter;

import java.util.ArrayList;

import lgdd.lgdd.cn.R;

public class GuideGLFragment extends BaseFragment {

    private MySwipeFreshLayout mySwipeFreshLayout;
    private ListView listView;
    private YmglListAdapter adapter;
    /**
     * Mirrors the adapter's items in the same order, so a list position indexes straight into it;
     * this list has no header row to offset positions.
     */
    private ArrayList resultList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_guide_gl, container, false);
        listView = (ListView) mContentView.findViewById(R.id.ymgl_listview);

        resultList = new ArrayList<YmglListBean.Item>();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YmglListBean.Item currentItem = (YmglListBean.Item) resultList.get(position);
                Intent intent = new Intent(getContext(), VWebViewActivity.class);
                // The whole item travels as JSON under "glInfo", which VWebViewActivity parses
                // back into a YmglListBean.Item.
                intent.putExtra("glInfo", new Gson().toJson(currentItem));
                startActivity(intent);
            }
        });

        mySwipeFreshLayout = (MySwipeFreshLayout) mContentView.findViewById(R.id.ymgl_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataQuery();
                mySwipeFreshLayout.setRefreshing(true);
            }
        });
        mySwipeFreshLayout.setRefreshing(true);
        // The first load runs as soon as the view is built, with the spinner already on.
        dataQuery();

        return mContentView;
    }

    private void dataQuery() {
        HttpApi.vYmglList(this, new IResponseCallback<YmglListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(@NonNull YmglListBean result) {
                mySwipeFreshLayout.setRefreshing(false);
                // This endpoint reports success as "0000", not the "0" the Finc screens check.
                boolean success = result.code.equals("0000") ;
                if (success) {
                    if (result.getResult() != null && result.getResult().size() > 0) {
                        // Adapter and resultList are filled from the same list, keeping click
                        // positions in step; a failed or empty reply leaves both untouched.
                        adapter = new YmglListAdapter(result.getResult(), getActivity());
                        listView.setAdapter(adapter);
                        resultList.clear();
                        resultList.addAll(result.getResult());
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                // A failed request still ends the spinner started by onCreateView or onRefresh.
                mySwipeFreshLayout.setRefreshing(false);
                return false;
            }
        });
    }
}
