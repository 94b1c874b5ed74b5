/*
 * Lists products one per row in the xd_product_item layout. Every row's price, coupon and sales
 * views are filled from the bean, with no branch that hides the coupon views. The sales line uses
 * the all-day count, and the icon view is hidden when getLy() is 1.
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

public class XDProductDayListAdapter extends BaseAdapter {
    private List<XDProductListBean.Item> data;
    private Context context;

    public XDProductDayListAdapter(List<XDProductListBean.Item> data, Context context) {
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
        // Each call inflates a fresh row, so hiding the icon in one row never affects another.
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
        // Unlike XDProductListAdapter, this reads getAllDayCount and labels it 全天售.
        py2hSale.setText("全天售 " + item.getAllDayCount() + "件");
        pcpPrice.setText("券后价 ¥" + item.getLastPrice());
        pcpPriceValue.setText("  " + item.getActMoney() + "元  ");
        // Remaining coupons are the total minus the sold count, so 100 − 30 gives 70张.
        remain.setText("剩余 " + (item.getCoupon_Count() - item.getCoupon_SaleCount()) + "张");
        // This test is the reverse of XDProductListAdapter's: here a value of 1 hides the icon.
        // GONE removes the icon from the layout instead of leaving an empty gap.
        if(item.getLy() == 1l){
            ptallImg.setVisibility(View.GONE);
        }else{
            ptallImg.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
