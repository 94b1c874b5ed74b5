/*
 * Lays out recommended items two per list row. When either half of a row is tapped, it looks that
 * item up through the search API and then opens the product detail screen. getCount maps items to
 * rows, getView reads items 2·row and 2·row+1 from the shared list, and each half's click listener
 * passes its item to productInfoQuery. The detail screen opens only from the asynchronous search
 * callback, and only when the search returns exactly one match.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.bean.RecommendListBean;
import com.app.common.bean.SearchResultListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.GlideUtil;
import com.google.gson.Gson;
import com.midator.app.view.Home.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;

import lgdd.lgdd.cn.R;

public class RecommendListAdapter extends BaseAdapter {

    private List<RecommendListBean.Item> result;
    private Context context;
    /**
     * getView compares this with "1" to choose the price background, so it must be non-null:
     * equals is called on it.
     */
    private String type;


    public RecommendListAdapter(List<RecommendListBean.Item> result, String type, Context context) {
        this.result = result;
        this.context = context;
        this.type = type;
    }

    // Each row shows two items side by side.
    @Override
    public int getCount() {
        // Rounds up, so 5 items give (5+1)/2 = 3 rows and 4 items give 2 rows.
        return (result.size()+1)/2;
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no text, listener or
        // visibility carries over from another row.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_list_item, parent, false);
        final RecommendListBean.Item item = result.get(2 * position);
        ImageView itemImgIV = (ImageView) view.findViewById(R.id.rl_l_iv);
        // Caps the image at the screen width in pixels in both directions.
        itemImgIV.setMaxHeight(context.getResources().getDisplayMetrics().widthPixels);
        itemImgIV.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels);
        GlideUtil.load(context, item.getImageUrl(), itemImgIV);

        TextView itemTitleTV = (TextView) view.findViewById(R.id.rl_l_title_tv);
        itemTitleTV.setText(item.getTitle());
        final TextView itemPriceTV = (TextView) view.findViewById(R.id.rl_l_price_tv);
        itemPriceTV.setText("券后 ¥" + item.getPrice() + "元");

        RelativeLayout itemLeftLL = (RelativeLayout) view.findViewById(R.id.rel_rl_left);
        itemLeftLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendListAdapter.this.productInfoQuery(item);
            }
        });

        final TextView itemPriceTV1 = (TextView) view.findViewById(R.id.rl_r_price_tv);

        RelativeLayout itemRightLL = (RelativeLayout) view.findViewById(R.id.rel_rl_right);

        // With 5 items, row 2 reads index 4 on the left. Since 2·2+1 = 5 exceeds 4, the right half
        // is made INVISIBLE, which keeps its space in the layout.
        if(2 * position + 1 <= this.result.size()-1){
            final RecommendListBean.Item item1 = result.get(2 * position +1);
            ImageView itemImgIV1 = (ImageView) view.findViewById(R.id.rl_r_iv);
            itemImgIV1.setMaxHeight(context.getResources().getDisplayMetrics().widthPixels);
            itemImgIV1.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels);
            GlideUtil.load(context, item1.getImageUrl(), itemImgIV1);

            TextView itemTitleTV1 = (TextView) view.findViewById(R.id.rl_r_title_tv);

            itemTitleTV1.setText(item1.getTitle());
            itemPriceTV1.setText("券后 ¥" + item1.getPrice() + "元");
            itemRightLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecommendListAdapter.this.productInfoQuery(item1);
                }
            });
        }else{
            itemRightLL.setVisibility(View.INVISIBLE);
        }

        // Both price views get the background, even when the right half is hidden.
        if(this.type.equals("1")){
            itemPriceTV.setBackgroundResource(R.color.green_tmall);
            itemPriceTV1.setBackgroundResource(R.color.green_tmall);
        }
        return view;
    }

    /**
     * Searches with the item's url as the query, page 1 and page size 10, then opens
     * ProductDetailActivity with the first result serialised by Gson under the "pInfo" extra.
     * Nothing happens when the code is not "0000", when the result count is not exactly one, or on
     * error.
     */
    public void productInfoQuery(final RecommendListBean.Item pItem) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("q", pItem.getUrl());
        params.put("pageNo", Long.toString(1));
        params.put("pageSize", Long.toString(10));
        HttpApi.vSearchResultList(this, params, new IResponseCallback<SearchResultListBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull final SearchResultListBean result) {
                if (result.code.equals("0000")) {
                    if (result.getResult().size() == 1) {
                        SearchResultListBean.Item item = result.getResult().get(0);
                        if(pItem.getType() == 2){
                            item.setCouponInfo(pItem.getCouponInfo());
                            String url = pItem.getHiddenUrl().replaceAll("https","").replaceAll("http","");
                            item.setUrl(url);
                            item.setCouponShareUrl(url);
                        }
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("pInfo", new Gson().toJson(item));
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }

}
