/*
 * Shows paged product search results for a keyword passed in the launching intent, and lets the
 * user re-sort, toggle a coupon filter, type a new keyword, pull to refresh or scroll to load
 * more. Each of these actions edits shared fields (q, sortStr, couponStr, currentPage) and then
 * calls dataQuery, which builds a request from those fields and sends it through HttpApi with a
 * callback. A reply is used only if no newer request has been sent since; page 1 replaces the list
 * and later pages append to it. Tapping a row turns that item into JSON and opens
 * ProductDetailActivity with it.
 */
package com.midator.app.view.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.app.common.bean.SearchResultListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.SearchResultListAdapter;
import com.midator.app.view.adapter.SearchResultListRAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class SearchResultActivity extends VBaseActivity{

    private ListView listView;
    private SearchResultListAdapter adapter;
    private SearchResultListRAdapter rAdapter;
    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    /**
     * Rows collected across pages and handed to the adapter after each accepted reply; item clicks
     * read it by adapter position.
     */
    private ArrayList resultList;
    private String q;
    /**
     * Page number sent as pageNo, starting at 1; every action that starts a new search resets it
     * to 1, and only load-more increments it.
     */
    private long currentPage;
    /** Counts the requests sent, so a reply to one that a newer request replaced is dropped. */
    private int queryCount;
    /**
     * Sort key sent unchanged as the sort parameter; the three sort tabs set it and a new keyword
     * search clears it.
     */
    private String sortStr = "";                                    //  排序
    /**
     * Sent as hasCoupon; starts as "true" and afterwards follows the switch.
     */
    private String couponStr = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setStatusColor(Color.parseColor("#57bc6a"));
        TextView barTitleView = (TextView) findViewById(R.id.title_text);
        barTitleView.setText("宝贝搜索");
        resultList = new ArrayList();
        currentPage = 1;
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });
        // The keyword comes from the "keyword" extra and is put into the request unchanged, so the
        // first query goes out before any of the listeners below are attached.
        q = getIntent().getStringExtra("keyword");
        dataQuery();

        final TextView zhTV = (TextView) findViewById(R.id.ss_s_zh);
        final TextView xlTV = (TextView) findViewById(R.id.ss_s_xl);
        final TextView jgTV = (TextView) findViewById(R.id.ss_s_jg);
        zhTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhTV.setTextColor(Color.parseColor("#ff595e"));
                xlTV.setTextColor(Color.parseColor("#808080"));
                jgTV.setTextColor(Color.parseColor("#808080"));
                jgTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_icon_default, 0);
                jgTV.setSelected(false);
                sortStr = "";
                currentPage = 1;
                dataQuery();
            }
        });
        xlTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xlTV.setTextColor(Color.parseColor("#ff595e"));
                zhTV.setTextColor(Color.parseColor("#808080"));
                jgTV.setTextColor(Color.parseColor("#808080"));
                jgTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_icon_default, 0);
                jgTV.setSelected(false);
                sortStr = "total_sales_des";
                currentPage = 1;
                dataQuery();
            }
        });
        // The view's selected state tracks the price direction: an unselected tab switches to
        // price_asc and becomes selected, and a selected one switches to price_des and is
        // deselected. Because the other two tabs and a new search deselect it, coming back to
        // price always starts with ascending.
        jgTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jgTV.setTextColor(Color.parseColor("#ff595e"));
                zhTV.setTextColor(Color.parseColor("#808080"));
                xlTV.setTextColor(Color.parseColor("#808080"));
                if (jgTV.isSelected() == false) {
                    jgTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_icon_asc, 0);
                    sortStr = "price_asc";
                    jgTV.setSelected(true);
                }else {
                    jgTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_icon_desc, 0);
                    sortStr = "price_des";
                    jgTV.setSelected(false);
                }
                currentPage = 1;
                dataQuery();
            }
        });
        final EditText searchView = (EditText) findViewById(R.id.p_searchview);

        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of Enter, so one press sends one query. It greys out all
                // three tabs and clears the sort because the new keyword starts from the default
                // ordering. Returning false lets the key event carry on to other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER){
                    zhTV.setTextColor(Color.parseColor("#808080"));
                    xlTV.setTextColor(Color.parseColor("#808080"));
                    jgTV.setTextColor(Color.parseColor("#808080"));
                    jgTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_icon_default, 0);
                    jgTV.setSelected(false);
                    hideInput();
                    q = searchView.getText().toString();
                    sortStr = "";
                    currentPage = 1;
                    dataQuery();
                }
                return false;
            }
        });

        Switch serachSwitch = (Switch) findViewById(R.id.ss_switch);
        serachSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    couponStr = "true";
                }else {
                    couponStr = "false";
                }
                currentPage = 1;
                // The indicator is turned on here because a switch toggle is not a pull gesture;
                // setPullLoadMoreCompleted in the callback turns it off.
                pullLoadMoreRecyclerView.setRefreshing(true);
                dataQuery();
            }
        });

        pullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.sr_loadmore_view);
        pullLoadMoreRecyclerView.setLinearLayout();
        rAdapter = new SearchResultListRAdapter(getBaseContext());
        pullLoadMoreRecyclerView.setAdapter(rAdapter);
        pullLoadMoreRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while load-more is running, and load-more is ignored while
                // a refresh is running, so only one of them moves currentPage at a time.
                if (pullLoadMoreRecyclerView.isLoadMore()) {
                    return;
                }
                currentPage = 1;
                dataQuery();
            }

            @Override
            public void onLoadMore() {
                if (pullLoadMoreRecyclerView.isRefresh()) {
                    return;
                }
                // Moves to the next page, for example from 2 to 3, and requests it with the same
                // keyword, sort and coupon settings.
                currentPage++;
                dataQuery();
            }
        });
        rAdapter.setOnItemClickListener(new SearchResultListRAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes resultList, and the whole item is passed to the detail
                // screen as JSON under "pInfo".
                com.app.common.bean.SearchResultListBean.Item item = (com.app.common.bean.SearchResultListBean.Item) resultList.get(position);
                Intent intent = new Intent(getBaseContext(), ProductDetailActivity.class);
                intent.putExtra("pInfo", new Gson().toJson(item));
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request parameters from the current field values, with the page size fixed at 10,
     * and tags the request with a sequence number that the reply is checked against.
     */
    private void dataQuery() {
        HashMap<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("q", q);
        paraMap.put("pageNo", Long.toString(currentPage));
        paraMap.put("pageSize", Long.toString(10));
        paraMap.put("hasCoupon", couponStr);
        paraMap.put("sort", sortStr);
        // For example, if two sort taps send requests 4 and 5, the reply to 4 finds queryCount at
        // 5 and is dropped even when it arrives last.
        final int query = ++queryCount;

        HttpApi.vSearchResultList(this, paraMap, new IResponseCallback<SearchResultListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull SearchResultListBean result) {
                // A dropped reply also leaves the indicator running, because the newer request's
                // reply will stop it.
                if (query != queryCount) {
                    return;
                }
                // Stop the refresh/load-more indicator whatever the response holds
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                // Only code "0000" changes the list, and any other code leaves the shown rows
                // unchanged. A later page with no rows also leaves the list unchanged.
                if (result.code.equals("0000")) {
                    if (result.getResult() != null && result.getResult().size()>0) {
                        // Page 1 replaces the rows and later pages append to them; for example, 10
                        // rows on page 1 and 7 on page 2 give 17 rows.
                        if (currentPage == 1) {
                            resultList.clear();
                        }
                        resultList.addAll(result.getResult());
                        rAdapter.setInData(resultList);
                    } else if (currentPage == 1) {
                        // A first page with no rows empties the list.
                        resultList.clear();
                        rAdapter.setInData(resultList);
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                // On an error the indicator is stopped and the list keeps its current rows.
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                return false;
            }
        });
    }

    /**
     * Hides the soft keyboard using the decor view's window token. peekDecorView returns null
     * before the decor view exists, and in that case nothing is done.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
