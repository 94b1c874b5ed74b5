/*
 * Shows the signed-in user's team screen: a header of totals loaded from lgTeamTop, a month
 * selector, and a ViewPager holding the per-month list fragment. onCreate binds the views and
 * builds the year/month picker, then runs initViewpager, dataQuery and a posted monthDataQuery, in
 * that order. The month label is the shared state. It holds the chosen month as yyyy-MM, and
 * monthDataQuery reads it back, strips the dash and passes it to personFragment, both at start and
 * each time the picker's onDateSet fires.
 */
package com.midator.app.view.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.app.common.bean.TeamTopBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.VFragmentPageAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lgdd.lgdd.cn.R;

/**
 * Acts as the picker's OnDateSetListener, so the dialog built in onCreate calls back into
 * onDateSet.
 */
public class MyTeamActivity extends VBaseActivity implements View.OnClickListener,OnDateSetListener{

    private RelativeLayout rel_tab_team_person,rel_tab_team_team;
    private TextView page_tab_team_person,page_tab_team_team;
    private  View tabline;
    VFragmentPageAdapter myFragmentAdapter;
    public ViewPager viewPager;
    /**
     * Built once in onCreate and reused for every tap on the month label.
     */
    private TimePickerDialog mDialogYearMonth;
    /**
     * Kept so monthDataQuery can reach the list fragment directly; it is null until initViewpager
     * assigns it.
     */
    private TeamPersonFragment personFragment;

    /**
     * Pages handed to the adapter in tab order; initViewpager adds only the person fragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Pattern used by getDateToString, so the month label always reads yyyy-MM; monthDataQuery
     * depends on the dash this produces.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam);

        setStatusColor(Color.parseColor("#57bc6a"));

        ((TextView)findViewById(R.id.title_text)).setText("我的用户");

        rel_tab_team_person = (RelativeLayout) findViewById(R.id.rel_tab_team_person);
        rel_tab_team_team = (RelativeLayout) findViewById(R.id.rel_tab_team_team);
        page_tab_team_person = (TextView) findViewById(R.id.page_tab_team_person);
        page_tab_team_team = (TextView) findViewById(R.id.page_tab_team_team);
        tabline = findViewById(R.id.team_page_tab_line);
        viewPager = (ViewPager) findViewById(R.id.team_viewpager);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置选择月份控件
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setTitleStringId("年/月")
                .setThemeColor(getResources().getColor(R.color.red_ble_bg))
                .setMinMillseconds(System.currentTimeMillis() - 315360000000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCallBack(this)
                .setCyclic(false)
                .build();
        ((TextView)findViewById(R.id.team_month_tv)).setText(getDateToString(System.currentTimeMillis()));
        // The label is filled with the current month before this listener is attached, so
        // monthDataQuery has a value to read even if the picker is never opened. The picker range
        // ends at the current time and starts a fixed number of milliseconds earlier.
        findViewById(R.id.team_month_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
            }
        });

        // initViewpager must run before monthDataQuery, because monthDataQuery calls
        // personFragment and that fragment is created in initViewpager. The query is posted so it
        // runs after the pager's first layout has attached that fragment and made its view.
        initViewpager();
        // The header totals do not depend on the month, so they are fetched only here and
        // onDateSet does not refresh them.
        dataQuery();
        viewPager.post(this::monthDataQuery);
    }

    private void dataQuery() {
        // The request body is a one-key JSON object holding the stored user's userId, serialized
        // with Gson.
        UserBean loginBean = SharedPrefsUtil.getUserInfo();
        HashMap map = new HashMap();
        map.put("userId",loginBean.userId);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        HttpApi.lgTeamTop(this, data, new IResponseCallback<TeamTopBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }

            @Override
            public void onFinish(@NonNull TeamTopBean rb) {
                // Only a code of "0" updates the header; any other code leaves the views as laid
                // out.
                if (rb.code.equals("0")) {
                    ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_person_total_tv)).setText(rb.getDirectNum()+"(人)");
                    ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_team_total_tv)).setText(rb.getTeamNum()+"(人)");
                    ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_person_add_tv)).setText("今日新增: "+rb.getDirectYesterdayNum()+"人");
                    ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_team_add_tv)).setText("今日新增: "+rb.getTeamYesterdayNum()+"人");
                    ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_person_stock_tv)).setText(rb.getDirectTodayStock());
                    ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_coin_number)).setText(rb.getMonthStock());
                    // The team coin line shows a literal 0 when the value is null or empty, while
                    // the other fields are set exactly as returned.
                    if(!TextUtils.isEmpty(rb.getTeamTodayStock())) {
                        ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_team_stock_tv)).setText("今日用户硬币: "+rb.getTeamTodayStock() + "个");
                    }else {
                        ((TextView)findViewById(R.id.team_top).findViewById(R.id.team_team_stock_tv)).setText("今日用户硬币: 0个");
                    }
                }
            }
        });

    }

    private   void initViewpager(){
        final int width = getResources().getDisplayMetrics().widthPixels;
        // The indicator is a quarter of the screen wide and starts an eighth in, which centers it
        // in the left half. On a 1080 px screen it is 270 px wide at x = 135, spanning 135 to 405
        // around the half's center at 270.
        final int tabwidth = (width / 4);
        // Posted so the width and offset are applied after the first layout pass, when the line's
        // layout params are in place.
        tabline.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabline.getLayoutParams();
                layoutParams.width = tabwidth;
                tabline.setLayoutParams(layoutParams);
                tabline.setX(width / 8);
                viewPager.setCurrentItem(0);
            }
        });
        personFragment = new TeamPersonFragment();
        mFragmentList.add(personFragment);
        myFragmentAdapter = new VFragmentPageAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(myFragmentAdapter);
        rel_tab_team_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        rel_tab_team_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int postion, float positionOffset, int positionOffsetPex) {
                int width = getResources().getDisplayMetrics().widthPixels;
                // Only the page index is used, so the indicator jumps a half screen per page
                // instead of following the drag. On a 1080 px screen page 0 gives x = 135 and page
                // 1 gives 135 + 540 = 675, which centers it in the right half.
                tabline.setX(width * 1 / 8 + postion * width / 2);
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected tab label and greys the other one; positions other than
                // 0 and 1 change nothing.
                switch (position) {
                    case 0:
                        page_tab_team_person.setTextColor(getResources().getColor(R.color.red_ble_bg));
                        page_tab_team_team.setTextColor(getResources().getColor(R.color.gray));
                        break;
                    case 1:
                        page_tab_team_person.setTextColor(getResources().getColor(R.color.gray));
                        page_tab_team_team.setTextColor(getResources().getColor(R.color.red_ble_bg));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void monthDataQuery() {
        // Turns the label's yyyy-MM text into yyyyMM by dropping every dash, and that form is sent
        // as the month. The value comes from the label, not the picker, so the label must already
        // hold the chosen month.
        String month = ((TextView)findViewById(R.id.team_month_tv)).getText().toString().replaceAll("-","");
        personFragment.dataQuery(month);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The label is set before the query because monthDataQuery reads the month from the label.
        String text = getDateToString(millseconds);
        ((TextView)findViewById(R.id.team_month_tv)).setText(text);
        monthDataQuery();
    }

    public String getDateToString(long time) {
        // Formats through the shared sf pattern in the device's default time zone.
        Date d = new Date(time);
        return sf.format(d);
    }
}
