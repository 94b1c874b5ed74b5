/*
 * Shows a ranked product list whose ranking is picked with a two-segment control and whose
 * category is picked with a row of eleven buttons, with pull-to-refresh to reload. The fields
 * xdType and xdCid hold the current choice, and every change sets one of them and calls dataQuery.
 * When the reply arrives, dataQuery fits a new adapter and copies the rows into resultArrayList. A
 * tap on a row runs a search on that row's goods link and opens the detail screen only when
 * exactly one match comes back. onCreateView builds the views and starts the first load, and
 * onActivityCreated then wires the category buttons that cidChange recolours.
 */
package com.midator.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.bean.SearchResultListBean;
import com.app.common.bean.XDProductListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.view.BaseFragment;
import com.app.common.widget.MySwipeFreshLayout;
import com.google.gson.Gson;
import com.midator.app.view.Home.ProductDetailActivity;
import com.midator.app.view.Home.SearchResultActivity;
import com.midator.app.view.adapter.XDProductDayListAdapter;
import com.midator.app.view.adapter.XDProductListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lgdd.lgdd.cn.R;

public class HotFragment extends BaseFragment
{

    private String XDApikey = "YOUR_XD_API_KEY";
    /**
     * Chooses both the ranking requested and, in dataQuery, the adapter: "4" (first segment, the
     * default) gets XDProductListAdapter and any other value gets XDProductDayListAdapter.
     */
    private String xdType = "4";
    /**
     * Tag of the selected category button; cidChange also parses it as an index into cidList, so
     * "0" is the first button.
     */
    private String xdCid = "0";
    private ListView listView;
    private XDProductListAdapter adapter;
    private XDProductDayListAdapter dayAdapter;


    private TextView searchTextView;

    private ArrayList<XDProductListBean.Item> resultArrayList;
    private MySwipeFreshLayout mySwipeFreshLayout;
    private View selectLineView;
    /**
     * Holds the category buttons in index order; a button's tag must equal its position here for
     * cidChange to colour and underline the right one.
     */
    private List cidList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_hot, container, false);
        resultArrayList=new ArrayList<>();
        // resultArrayList is created just above, before any request or click can read it.
        listView=(ListView)mContentView.findViewById(R.id.hotlistview);


        SegmentControlView segmentControlView=(SegmentControlView)mContentView.findViewById(R.id.segmentControlView);
        // Sizes go through dp2px so the segments keep the same physical size on any screen density
        // before initData lays them out.
        segmentControlView.setViewWidthPx(dp2px(80));
        segmentControlView.setViewHeightPx(dp2px(30));
        segmentControlView.initData(new String[]{"2小时排行","全天排行"});
        // Selecting segment 0 matches the starting xdType of "4", so the control and the first
        // request agree.
        segmentControlView.btnClick(0);
        segmentControlView.setSegmentControlViewViewOnClickListener(new SegmentControlView.SegmentControlViewOnClickListener() {
            @Override
            public void onBtnClickReturn(int index) {
                // The second segment requests type "3" and the first returns to "4". The spinner
                // is then shown until dataQuery's callback hides it.
                if (index==1){
                    xdType="3";
                }
                else {
                    xdType="4";
                }
                dataQuery();
                mySwipeFreshLayout.setRefreshing(true);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes resultArrayList, which holds the same rows, in the same order, as the
                // adapter on screen.
                productInfoQuery(i);
            }
        });

        searchTextView=(TextView) mContentView.findViewById(R.id.search_iv);
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("keyword","");
                getActivity().startActivity(intent);
            }
        });

        // The segment listener above reads this field only when clicked, so it is fine to assign
        // it after that listener, but it must be set before the dataQuery call below.
        mySwipeFreshLayout=(MySwipeFreshLayout)mContentView. findViewById(R.id.hot_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){

            @Override
            public void onRefresh() {
                dataQuery();
                mySwipeFreshLayout.setRefreshing(true);
            }
        });
        // The first load uses the defaults: first segment and category "0".
        dataQuery();
        mySwipeFreshLayout.setRefreshing(true);

        // cidChange reads this view, and it can only run from a category button click, which is
        // wired after onCreateView returns.
        selectLineView=(View) mContentView.findViewById(R.id.select_line_view);
        return mContentView;
    }

    /**
     * Requests the ranking for the current xdType and xdCid. A reply for a ranking or category
     * that is no longer selected is dropped, so the adapter chosen from xdType fits the rows.
     */
    private void dataQuery(){
        // Copies taken when the request is sent, so the callback can compare them with fields that
        // may have changed meanwhile.
        final String type = xdType, cid = xdCid;
        HttpApi.xdProductList(this, XDApikey, type, cid, new IResponseCallback<XDProductListBean>() {
            @Override
            public void onFinish(@NonNull XDProductListBean bean) {
                // A stale reply leaves the spinner on; the newer request that made it stale turns
                // it off when it finishes.
                if (!type.equals(xdType) || !cid.equals(xdCid)) {
                    return;
                }
                mySwipeFreshLayout.setRefreshing(false);
                // A null or empty list leaves resultArrayList and the current adapter as they
                // were, so the earlier rows stay visible.
                if (bean.getData()!=null&&bean.getData().size()>0){
                    resultArrayList.clear();
                    resultArrayList.addAll(bean.getData());
                    // A fresh adapter is built for each reply; for example, after the second
                    // segment is picked, xdType is "3" and the rows go to XDProductDayListAdapter.
                    if (xdType.equals("4")){
                        adapter=new XDProductListAdapter(bean.getData(),getActivity());
                        listView.setAdapter(adapter);
                    }
                    else {
                        dayAdapter=new XDProductDayListAdapter(bean.getData(),getActivity());
                        listView.setAdapter(dayAdapter);
                    }

                }
            }

            @Override
            public boolean onError(Exception e) {
                // A failed request only stops the spinner; the list keeps whatever rows it had.
                mySwipeFreshLayout.setRefreshing(false);
                return false;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Searches on the tapped row's goods link, first page of up to 10 results. The detail screen
     * opens only when the code is "0000" and exactly one item comes back; that item is passed as a
     * Gson JSON string under "pInfo". Zero or several matches, other codes, or errors show
     * nothing.
     */
    public void productInfoQuery(int position) {
        XDProductListBean.Item pInfo=resultArrayList.get(position);
        HashMap<String, String> ids=new HashMap<String, String>();
        ids.put("q",pInfo.getGoodsLink());
        ids.put("pageNo",Long.toString(1));
        ids.put("pageSize",Long.toString(10));

        HttpApi.vSearchResultList(this, ids, new IResponseCallback<SearchResultListBean>() {
            @Override
            public void onFinish(@NonNull SearchResultListBean bean) {
                if (bean.getCode().equals("0000")){
                    if (bean.getResult().size()==1){
                        SearchResultListBean.Item item=bean.getResult().get(0);
                        Intent intent=new Intent(getActivity(), ProductDetailActivity.class);
                        Gson gson=new Gson();
                        String info=gson.toJson(item);
                        intent.putExtra("pInfo",info);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The buttons are looked up through the activity, so they are found anywhere in its window,
     * which by now holds this fragment's view. findViewById returns null for an absent id, and the
     * setOnClickListener calls below would then throw.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Button buttonQb=(Button)getActivity().findViewById(R.id.hot_cid_qb);
        Button buttonNz=(Button)getActivity().findViewById(R.id.hot_cid_nz);
        Button buttonNnz=(Button)getActivity().findViewById(R.id.hot_cid_nnz);
        Button buttonNy=(Button)getActivity().findViewById(R.id.hot_cid_ny);
        Button buttonMy=(Button)getActivity().findViewById(R.id.hot_cid_my);
        Button buttonHzp=(Button)getActivity().findViewById(R.id.hot_cid_hzp);
        Button buttonJj=(Button)getActivity().findViewById(R.id.hot_cid_jj);
        Button buttonXbps=(Button)getActivity().findViewById(R.id.hot_cid_xbps);
        Button buttonMs=(Button)getActivity().findViewById(R.id.hot_cid_ms);
        Button buttonWtcp=(Button)getActivity().findViewById(R.id.hot_cid_wtcp);
        Button buttonSmjd=(Button)getActivity().findViewById(R.id.hot_cid_smjd);

        // The order of these adds fixes the indices 0 to 10 that cidChange uses for colouring and
        // for the underline offset.
        cidList=new ArrayList();
        cidList.add(buttonQb);
        cidList.add(buttonNz);
        cidList.add(buttonNnz);
        cidList.add(buttonNy);
        cidList.add(buttonMy);
        cidList.add(buttonHzp);
        cidList.add(buttonJj);
        cidList.add(buttonXbps);
        cidList.add(buttonMs);
        cidList.add(buttonWtcp);
        cidList.add(buttonSmjd);

        // Every listener passes its own button's tag, so the category a button stands for comes
        // from its tag, not from which listener fires.
        buttonQb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonNz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonNnz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonNy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonHzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonJj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonXbps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonWtcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });
        buttonSmjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cidChange(v.getTag().toString());
            }
        });

    }


    /**
     * Recolours all buttons, then the chosen one, stores the category, reloads and moves the
     * underline. The tag must parse to an int from 0 to cidList.size() - 1, or parseInt or get
     * throws.
     */
    private void cidChange(String cid){
        for (int i=0;i<cidList.size();i++){
            Button button=(Button)cidList.get(i);
            button.setTextColor(getResources().getColor(R.color.black_ble_title));//黑色
        }
        Button button=(Button)cidList.get(Integer.parseInt(cid));
        button.setTextColor(getResources().getColor(R.color.red_ble_bg));//粉红色

        xdCid=cid;
        dataQuery();
        mySwipeFreshLayout.setRefreshing(true);
        // Move the underline beneath the selected category button
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                selectLineView.getLayoutParams());
        // The copy constructor picked here takes only width and height from the old params, so the
        // bottom-alignment rule has to be added again and the other margins start at zero.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The left margin is a quarter of a button width plus one full width per button before it,
        // assuming equal-width buttons in a row. For example, with 200 px buttons and cid "3":
        // 200/4 + 3*200 = 650 px.
        layoutParams.setMargins(button.getWidth()/4+Integer.parseInt(cid)*button.getWidth(),layoutParams.topMargin, layoutParams.rightMargin,layoutParams.bottomMargin);
        selectLineView.setLayoutParams(layoutParams);
    }

    /**
     * Rounds to the nearest pixel, for example 80 dp at density 2.0 gives 160.5, which becomes
     * 160, and 30 dp at density 1.5 gives 45.5, which becomes 45.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
