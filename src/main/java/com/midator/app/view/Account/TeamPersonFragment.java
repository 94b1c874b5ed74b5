/*
 * Lists a user's team members for one month. onCreateView inflates the layout and keeps its
 * ListView. The host activity calls dataQuery with a yyyyMM month, and dataQuery posts the user's
 * id, the month and a single large page request to lgTeamList, then shows the result through a new
 * MyTeamAdapter. dataQuery's response handler uses listView, so onCreateView must have run first.
 */
package com.midator.app.view.Account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.common.bean.TeamListBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.view.BaseFragment;
import com.google.gson.Gson;
import com.midator.app.view.adapter.MyTeamAdapter;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class TeamPersonFragment extends BaseFragment{

    private ListView listView;
    private MyTeamAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContentView is the BaseFragment field that holds the inflated root view.
        mContentView = inflater.inflate(R.layout.fragment_team_person, container, false);
        listView = ((ListView)mContentView.findViewById(R.id.team_person_listview));
        return mContentView;
    }

    public void dataQuery(String month) {
            UserBean loginBean = SharedPrefsUtil.getUserInfo();
            HashMap map = new HashMap();
            map.put("userId", loginBean.userId);
            map.put("pageNum", "1");
            map.put("pageSize", "9999");
            // The month string is sent exactly as given; the activity passes it with its dashes
            // already removed.
            map.put("month", month);
            Gson gson = new Gson();
            String data = gson.toJson(map);
            // getActivity() is passed as the request's context, so the fragment must be attached
            // when dataQuery is called.
            HttpApi.lgTeamList(getActivity(), data, new IResponseCallback<TeamListBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public boolean onError(Exception e) {
                    return false;
                }

                @Override
                public void onFinish(@NonNull TeamListBean rb) {
                    // Results are shown only for code "0" with a non-null list. Each one builds a
                    // fresh adapter, which replaces the previous month's rows.
                    if (rb.code.equals("0")) {
                        if (rb.getDataList() != null) {
                            adapter = new MyTeamAdapter(rb.getDataList(), getContext());
                            listView.setAdapter(adapter);
                        }
                    }
                }
            });
    }
}
