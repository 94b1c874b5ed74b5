/*
 * Shows loan products under an auto-playing image banner, loaded when the view is created and on
 * every pull-to-refresh. onCreateView builds the list with the banner as its header, sets up the
 * banner click and refresh listener, then shows the spinner and calls dataQuery. dataQuery issues
 * a banner request and a loan-list request that finish independently, and only the list request
 * turns the spinner off. The banner callback writes resultList and the click listener reads it, so
 * both depend on slide order matching item order.
 */
package com.midator.app.view.Finc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.FinCardBannerBean;
import com.app.common.bean.FinLoanListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.view.BaseFragment;
import com.app.common.widget.MySwipeFreshLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.midator.app.view.adapter.FincLoanAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lgdd.lgdd.cn.R;

public class FincLoanFragment extends BaseFragment {

    private MySwipeFreshLayout mySwipeFreshLayout;
    private ListView listView;
    private FincLoanAdapter adapter;
    /**
     * Banner items in slide order, kept as a raw list and cast back to FinCardBannerBean.Item on a
     * click; this screen uses the same banner bean as the card screen.
     */
    private ArrayList resultList;

    private Banner banner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_finc_loan, container, false);
        listView = (ListView) mContentView.findViewById(R.id.loan_listview);

        resultList = new ArrayList<FinCardBannerBean.Item>();

        View customerView1= inflater.inflate(R.layout.finc_banner,null);
        // Adding the banner layout as a header lets it scroll away with the loan rows.
        listView.addHeaderView(customerView1);

        banner = (Banner) mContentView.findViewById(R.id.finc_banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);

        TextView tv = (TextView) mContentView.findViewById(R.id.header_title_tv);
        tv.setText("贷款产品");

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position 1 is the first slide and reads index 0. Only items carrying a link_url
                // open LGWebViewActivity, passing the link as "url".
                FinCardBannerBean.Item currentItem = (FinCardBannerBean.Item) resultList.get(position - 1);
                if (currentItem.getLink_url() != null) {
                    Intent intent = new Intent(getContext(), LGWebViewActivity.class);
                    intent.putExtra("url", currentItem.getLink_url());
                    intent.putExtra("title", "详情");
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mySwipeFreshLayout = (MySwipeFreshLayout) mContentView.findViewById(R.id.loan_fresh_layout);
        mySwipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full load, sending both requests again.
                mySwipeFreshLayout.setRefreshing(true);
                dataQuery();
            }
        });
        mySwipeFreshLayout.setRefreshing(true);
        dataQuery();

        return mContentView;
    }

    private void dataQuery() {
        SharedPrefsUtil.getUserInfo();

        HashMap<String, String> hashMap = new HashMap<String, String>();

        // Type "1" asks the shared banner endpoint for the loan banner, where the card fragment
        // sends "0"; the map is sent as the JSON body {"type":"1"}.
        hashMap.put("type", "1");

        HttpApi.lgFincBanner(this, new Gson().toJson(hashMap), new IResponseCallback<FinCardBannerBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull FinCardBannerBean result) {
                // Only code "0" with at least one item replaces the slides; anything else keeps
                // the previous banner.
                boolean success = result.code.equals("0") ;
                if (success) {
                    if (result.getDataList() != null && result.getDataList().size() > 0) {
                        List<String> images = new ArrayList<>();
                        for (int i=0;i<result.getDataList().size();i++) {
                            FinCardBannerBean.Item currentItem = result.getDataList().get(i);
                            String slide_url = currentItem.getSlideUrl();
                            images.add(slide_url);
                        }
                        // resultList is replaced only here, after the URLs are gathered in the
                        // same order, so a clicked slide finds its own item.
                        resultList.clear();
                        resultList.addAll(result.getDataList());

                        banner.setImages(images);
                        // Each slide path is one of the URL strings gathered above, cast to String
                        // and loaded into its ImageView by Picasso.
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                //Picasso 加载图片简单用法
                                Picasso.with(context).load((String) path).into(imageView);

                            }
                        });
                        banner.start();
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                // The banner's error path leaves the spinner alone; the list request turns it off.
                return false;
            }
        });

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("pageNum", "1");
        // A page size of 9999 on page 1 fetches every loan in a single reply.
        hashMap1.put("pageSize", "9999");

        HttpApi.lgFincLoan(this, new Gson().toJson(hashMap1), new IResponseCallback<FinLoanListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(@NonNull FinLoanListBean result) {
                // The list's reply, or its error, ends the refresh.
                mySwipeFreshLayout.setRefreshing(false);
                boolean success = result.code.equals("0") ;
                if (success) {
                    if (result.getDataList() != null && result.getDataList().size() > 0) {
                        // A new adapter is set on each non-empty success; otherwise the rows
                        // already on screen stay.
                        adapter = new FincLoanAdapter(result.getDataList(), getActivity());
                        listView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                mySwipeFreshLayout.setRefreshing(false);
                return false;
            }
        });
    }
}
