/*
 * Lists products one per row in the xd_product_item layout, filling the price, coupon and sales
 * views from the bean's own coupon fields rather than computing them. The sales line shows the
 * two-hour count, and the icon view appears only when getLy() is 1.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.XDProductListBean;
import com.app.common.util.GlideUtil;

import java.util.List;

import lgdd.lgdd.cn.R;

public class XDProductListAdapter extends BaseAdapter {
    private List<XDProductListBean.Item> data;
    private Context context;

    public XDProductListAdapter(List<XDProductListBean.Item> data, Context context) {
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


        // A fresh row is inflated on every call and convertView is ignored, so each row's icon
        // visibility is set from scratch.
        View view = LayoutInflater.from(context).inflate(R.layout.xd_product_item, parent, false);
        XDProductListBean.Item item = data.get(position);
        ImageView pImage = (ImageView) view.findViewById(R.id.xdpi_img);
        TextView pTitle = (TextView) view.findViewById(R.id.xdpi_title_tv);
        TextView pPrice = (TextView) view.findViewById(R.id.xdpi_price_tv);
        TextView py2hSale = (TextView) view.findViewById(R.id.xdpi_2hsales_tv);
        TextView pcpPrice = (TextView) view.findViewById(R.id.xdpi_cpprice_tv);
        TextView pcpPriceValue = (TextView) view.findViewById(R.id.xdpi_qvalue_tv);
        TextView remain = (TextView) view.findViewById(R.id.xdpi_remain_tv);
        ImageView ptallImg = (ImageView) view.findViewById(R.id.xdpi_tmall);

        GlideUtil.load(context, item.getImgUrl(), pImage);
        pTitle.setText(item.getGoodsName());
        pPrice.setText("现价 ¥" + item.getGoodsPrice());
        py2hSale.setText("2小时售 " + item.getTowHourCount() + "件");
        // The after-coupon price and the coupon amount are displayed as the bean supplies them.
        // Nothing here checks that they agree with the current price.
        pcpPrice.setText("券后价 ¥" + item.getLastPrice());
        pcpPriceValue.setText("  " + item.getActMoney() + "元  ");
        // The remaining count is the coupon count minus the sold count, so 200 issued with 150
        // sold shows 剩余 50张.
        remain.setText("剩余 " + (item.getCoupon_Count() - item.getCoupon_SaleCount()) + "张");
        // Any getLy() value other than 1 uses GONE, so the icon takes no space in the row.
        if(item.getLy() == 1l){
            ptallImg.setVisibility(View.VISIBLE);
        }else{
            ptallImg.setVisibility(View.GONE);
        }

        return view;
    }
}
