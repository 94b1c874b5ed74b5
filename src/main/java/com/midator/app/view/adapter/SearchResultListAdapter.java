/*
 * Renders search results one per row in the xd_product_item layout, building each row fresh in
 * getView. When an item has coupon text, the row shows the coupon amount, the price after the
 * coupon and the remaining count. Otherwise those views are hidden.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.SearchResultListBean;
import com.app.common.util.GlideUtil;
import com.app.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

import lgdd.lgdd.cn.R;

public class SearchResultListAdapter extends BaseAdapter {
    private List<SearchResultListBean.Item> data;
    private Context context;

    public SearchResultListAdapter(List<SearchResultListBean.Item> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.xd_product_item, parent, false);
        SearchResultListBean.Item item = data.get(position);
        ImageView pImage = (ImageView) view.findViewById(R.id.xdpi_img);
        TextView pTitle = (TextView) view.findViewById(R.id.xdpi_title_tv);
        TextView pPrice = (TextView) view.findViewById(R.id.xdpi_price_tv);
        TextView py2hSale = (TextView) view.findViewById(R.id.xdpi_2hsales_tv);
        TextView pcpPrice = (TextView) view.findViewById(R.id.xdpi_cpprice_tv);
        TextView pcpPriceValue = (TextView) view.findViewById(R.id.xdpi_qvalue_tv);
        TextView remain = (TextView) view.findViewById(R.id.xdpi_remain_tv);
        ImageView ptallImg = (ImageView) view.findViewById(R.id.xdpi_tmall);
        TextView qtv = (TextView) view.findViewById(R.id.xdpi_q_tv);

        GlideUtil.load(context, item.getPictUrl(), pImage);
        pTitle.setText(item.getTitle());
        pPrice.setText("现价 ¥" + item.getZkFinalPrice());
        py2hSale.setText("月售 " + item.getVolume() + "件");
        // getCouponInfo must be non-null. An empty string takes the hidden branch below.
        if(item.getCouponInfo().length() > 0){
            // The coupon amount is whatever StringUtil.substring returns for the markers 减 and 元
            // in the coupon text.
            String couponPrice = StringUtil.substring(item.getCouponInfo(),"减","元");
            pcpPriceValue.setText("  " + couponPrice + "元  ");
            // Both the final price and the coupon amount must parse as numbers, or
            // Double.parseDouble throws NumberFormatException.
            double piPrice = Double.parseDouble(item.getZkFinalPrice()) - Double.parseDouble(couponPrice);
            // BigDecimal(double) keeps the binary error of the difference, and setScale(2,
            // ROUND_HALF_DOWN) then rounds it. For example, 19.9 − 5 may land just below 14.9 as a
            // double, rounds to 14.90, and prints as 14.9 because doubleValue drops the trailing
            // zero.
            Double piPrice2 = new BigDecimal(piPrice).setScale(2,BigDecimal.ROUND_HALF_DOWN).doubleValue();
            pcpPrice.setText("券后价 ¥" + piPrice2 );
            remain.setText("剩余 " + item.getCouponRemainCount() + "张");
        }else{
            // The coupon views are hidden. Because each row is freshly inflated, a row without a
            // coupon never inherits another item's coupon text.
            qtv.setVisibility(View.INVISIBLE);
            pcpPriceValue.setVisibility(View.INVISIBLE);
            pcpPrice.setVisibility(View.INVISIBLE);
            remain.setVisibility(View.INVISIBLE);
        }
        // User type 1 shows the icon view. Any other value hides it but keeps its space in the
        // layout.
        if(item.getUserType() == 1l){
            ptallImg.setVisibility(View.VISIBLE);
        }else{
            ptallImg.setVisibility(View.INVISIBLE);
        }


        return view;
    }
}
