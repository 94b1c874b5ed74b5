/*
 * Shows the recommendation list of type "1". The view fetches it once on creation and again on
 * each pull-to-refresh gesture. dataQuery requests that type, and its callback always hides the
 * refresh spinner. Only a response with code "0000" and a non-empty result replaces the list's
 * adapter. The type string is passed both to the request and to the adapter, so the two must stay
 * equal.
 */
package com.midator.app.view.Recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.common.bean.RecommendListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.view.BaseFragment;
import com.app.common.widget.MySwipeFreshLayout;
import com.midator.app.view.adapter.RecommendListAdapter;

import lgdd.lgdd.cn.R;

public class RecommendTmallFragment extends BaseFragment{
    /**
     * Created anew for each accepted response; it is null until the first successful non-empty
     * load.
     */
    private RecommendListAdapter adapter;
    private MySwipeFreshLayout mySwipeFreshLayout;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_recommend_tmall, container, false);
        listView = (ListView)mContentView.findViewById(R.id.tmall_listview);
        mySwipeFreshLayout = (MySwipeFreshLayout)mContentView.findViewById(R.id.tmall_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataQuery();
                mySwipeFreshLayout.setRefreshing(true);
            }
        });
        // Loads immediately so the list is not empty until the user swipes. The spinner is shown
        // manually since onRefresh only fires for a swipe.
        dataQuery();
        mySwipeFreshLayout.setRefreshing(true);

        return mContentView;
    }

    private void dataQuery() {
        HttpApi.vRecommendList(this, "1", new IResponseCallback<RecommendListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onError(Exception e) {
                mySwipeFreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onFinish(@NonNull RecommendListBean responseInfo) {
                mySwipeFreshLayout.setRefreshing(false);
                // A failed code or zero items skips the adapter update, so whatever list was shown
                // before stays visible.
                if (responseInfo.code.equals("0000") && responseInfo.getResult().size()>0) {
                    adapter = new RecommendListAdapter(responseInfo.getResult(), "1", getActivity());
                    listView.setAdapter(adapter);
                }
            }
        });
    }
}
