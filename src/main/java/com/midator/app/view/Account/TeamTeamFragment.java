/*
 * Lists a user's team for one month, using the same layout and ListView id as TeamPersonFragment.
 * The data comes from lgTeamTeamList and is shown through MyTeamTeamAdapter. onCreateView must run
 * before dataQuery, because the response handler sets its adapter on the ListView kept there.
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
import com.midator.app.view.adapter.MyTeamTeamAdapter;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class TeamTeamFragment extends BaseFragment{

    private ListView listView;
    private MyTeamTeamAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the person fragment's layout, so both fragments look up the same list view id.
        mContentView = inflater.inflate(R.layout.fragment_team_person, container, false);
        listView = ((ListView)mContentView.findViewById(R.id.team_person_listview));
        return mContentView;
    }

    public void dataQuery(String month) {
            UserBean loginBean = SharedPrefsUtil.getUserInfo();
            HashMap map = new HashMap();
            // The request body holds userId, page 1 with a size of 9999 so one response carries up
            // to 9999 rows, and the month string unchanged.
            map.put("userId", loginBean.userId);
            map.put("pageNum", "1");
            map.put("pageSize", "9999");
            map.put("month", month);
            Gson gson = new Gson();
            String data = gson.toJson(map);
            // getActivity() is the request's context, and it is null when the fragment is not
            // attached.
            HttpApi.lgTeamTeamList(getActivity(), data, new IResponseCallback<TeamListBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public boolean onError(Exception e) {
                    return false;
                }

                @Override
                public void onFinish(@NonNull TeamListBean rb) {
                    // Only a code of "0" with a non-null list replaces the adapter; otherwise the
                    // list keeps the rows it already shows.
                    if (rb.code.equals("0")) {
                        if (rb.getDataList() != null) {
                            adapter = new MyTeamTeamAdapter(rb.getDataList(), getContext());
                            listView.setAdapter(adapter);
                        }
                    }
                }
            });
    }
}
