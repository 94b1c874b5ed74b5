/*
 * Binds search results to recycled RecyclerView rows, using the same xd_product_item layout and
 * coupon arithmetic as the list-view search adapter. Data arrives through setInData, which
 * replaces the list and triggers a full rebind; until then getItemCount reports 0.
 * onCreateViewHolder inflates a row and rViewHolder looks up its views once. onBindViewHolder then
 * fills those views for each position and, when a listener is registered, reports taps through
 * ItemClickListener.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.SearchResultListBean;
import com.app.common.util.GlideUtil;
import com.app.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

import lgdd.lgdd.cn.R;

public class SearchResultListRAdapter extends RecyclerView.Adapter<SearchResultListRAdapter.rViewHolder> {
    private Context context;
    private List<SearchResultListBean.Item> data;

    private ItemClickListener mItemClickListener;

    /**
     * This does not call notifyDataSetChanged, so rows that are already bound get the listener
     * only when they are rebound.
     */
    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final rViewHolder holder, final int position) {

        SearchResultListBean.Item item = data.get(position);
        GlideUtil.load(context, item.getPictUrl(), holder.imageView);
        holder.titleTV.setText(item.getTitle());
        holder.priceTV.setText("现价 ¥" + item.getZkFinalPrice());
        holder.twohourTV.setText("月售 " + item.getVolume() + "件");

        // Holders are reused, so both branches set visibility explicitly. Without the VISIBLE
        // calls, a row that once lacked a coupon would keep its coupon views hidden after
        // rebinding.
        if(item.getCouponInfo().length() > 0){
            String couponPrice = StringUtil.substring(item.getCouponInfo(),"减","元");
            holder.cpValuePriceTV.setText("  " + couponPrice + "元  ");

            // Both prices must parse as numbers. For example, 39.9 and 10 give 29.9 after rounding
            // to two places with ROUND_HALF_DOWN.
            double piPrice = Double.parseDouble(item.getZkFinalPrice()) - Double.parseDouble(couponPrice);
            Double piPrice2 = new BigDecimal(piPrice).setScale(2,BigDecimal.ROUND_HALF_DOWN).doubleValue();
            holder.cpPriceTV.setText("券后价 ¥" + piPrice2 );
            holder.remainTV.setText("剩余 " + item.getCouponRemainCount() + "张");
            holder.qTV.setVisibility(View.VISIBLE);
            holder.cpValuePriceTV.setVisibility(View.VISIBLE);
            holder.cpPriceTV.setVisibility(View.VISIBLE);
            holder.remainTV.setVisibility(View.VISIBLE);
        }else{
            holder.qTV.setVisibility(View.INVISIBLE);
            holder.cpValuePriceTV.setVisibility(View.INVISIBLE);
            holder.cpPriceTV.setVisibility(View.INVISIBLE);
            holder.remainTV.setVisibility(View.INVISIBLE);
        }
        if(item.getUserType() == 1l){
            holder.iconImageView.setVisibility(View.VISIBLE);
        }else{
            holder.iconImageView.setVisibility(View.INVISIBLE);
        }

        // The listener is attached only when one is registered at bind time, and it reports the
        // position captured at bind time.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setInData, counts as empty.
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public SearchResultListRAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void setInData(List<SearchResultListBean.Item> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public rViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.xd_product_item, parent, false);
        return new rViewHolder(view);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class rViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleTV;
        TextView priceTV;
        TextView twohourTV;
        TextView cpPriceTV;
        TextView cpValuePriceTV;
        TextView remainTV;
        ImageView iconImageView;
        TextView qTV;
        /**
         * Looks up each child view once per holder, so binding avoids repeated findViewById calls.
         */
        public rViewHolder(View view){
            super(view);
            imageView = (ImageView) view.findViewById(R.id.xdpi_img);
            titleTV = (TextView) view.findViewById(R.id.xdpi_title_tv);
            priceTV = (TextView) view.findViewById(R.id.xdpi_price_tv);
            twohourTV = (TextView) view.findViewById(R.id.xdpi_2hsales_tv);
            cpPriceTV = (TextView) view.findViewById(R.id.xdpi_cpprice_tv);
            cpValuePriceTV = (TextView) view.findViewById(R.id.xdpi_qvalue_tv);
            remainTV = (TextView) view.findViewById(R.id.xdpi_remain_tv);
            iconImageView = (ImageView) view.findViewById(R.id.xdpi_tmall);
            qTV = (TextView) view.findViewById(R.id.xdpi_q_tv);
        }
    }

    /*
     * 创建一个回调接口
     */
    public interface ItemClickListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onItemClick(int position);
    }
    /*
     * 创建一个回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
