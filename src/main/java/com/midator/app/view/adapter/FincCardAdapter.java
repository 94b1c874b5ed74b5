/*
 * Shows bank card offers two per row. getCount halves the list size, rounding up. getView fills
 * the left half of row n from index 2n and the right half from index 2n+1 when that index exists.
 * Icons load through GlideUtil, and each half's apply button opens LGWebViewActivity with that
 * card's link and a fixed title.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.FinCardListBean;
import com.app.common.util.GlideUtil;
import com.midator.app.view.Finc.LGWebViewActivity;

import java.util.List;

import lgdd.lgdd.cn.R;

public class FincCardAdapter extends BaseAdapter {
    // 填充数据的list
    private List<FinCardListBean.Item> result;
    // 上下文
    private Context context;

    public FincCardAdapter(List<FinCardListBean.Item> result, Context context) {
        this.result = result;
        this.context = context;
    }


    //什么时候调用：getCount方法用于返回行数，每行显示两张卡片

    @Override
    public int getCount() {
        // Adding one before the integer division rounds up: 5 cards give (5+1)/2 = 3 rows, 4 cards
        // give 2 rows, and an empty list gives 0.
        return (result.size() + 1) / 2;
    }


    // 根据指定的position来返回item
    @Override
    public Object getItem(int position) {
        return result.get(position);
    }


    //根据指定的position,来返回id

    @Override
    public long getItemId(int position) {
        return position;
    }


    // 什么时候调用：系统在你的控件页面要展示的时候，调用getView

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.finc_card_item, parent, false);


        // Row n always has a left card at index 2n, because n < (size+1)/2 makes 2n at most
        // size-1. With 5 cards, the last row is 2 and its left index is 4.
        final FinCardListBean.Item lItem = result.get(position * 2);
        TextView lTitleTv = itemView.findViewById(R.id.card_l_title_tv);
        lTitleTv.setText(lItem.getBankName());
        TextView lDesTv = itemView.findViewById(R.id.card_l_des_tv);
        lDesTv.setText(lItem.getDes());
        TextView lTagTv = itemView.findViewById(R.id.card_l_tag_tv);
        lTagTv.setText(lItem.getTag());
        ImageView limg = itemView.findViewById(R.id.card_l_iv);
        GlideUtil.load(context, lItem.getBankIconUrl(), limg);
        // The click handler captures lItem, so the link opened belongs to this row's left card.
        itemView.findViewById(R.id.card_l_apply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LGWebViewActivity.class);
                intent.putExtra("url", lItem.getLinkUrl());
                intent.putExtra("title", "详情");
                context.startActivity(intent);
            }
        });

        // The right card exists only when 2n+1 is a valid index. With 5 cards, row 2 would need
        // index 5, which is out of range, so its right half is hidden.
        if ((position * 2 + 1) <= (this.result.size() - 1)) {
            final FinCardListBean.Item rItem = this.result.get(position * 2 + 1);
            TextView rTitleTv = itemView.findViewById(R.id.card_r_title_tv);
            rTitleTv.setText(rItem.getBankName());
            TextView rDesTv = itemView.findViewById(R.id.card_r_des_tv);
            rDesTv.setText(rItem.getDes());
            TextView rTagTv = itemView.findViewById(R.id.card_r_tag_tv);
            rTagTv.setText(rItem.getTag());
            ImageView rimg = itemView.findViewById(R.id.card_r_iv);
            GlideUtil.load(context, rItem.getBankIconUrl(), rimg);
            itemView.findViewById(R.id.card_r_apply_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, LGWebViewActivity.class);
                    intent.putExtra("url", rItem.getLinkUrl());
                    intent.putExtra("title", "详情");
                    context.startActivity(intent);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the right half's space in the layout while hiding
            // its contents.
            itemView.findViewById(R.id.card_rl_right).setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

}
