/*
 * Displays a ranking list. Each row shows a rank number derived from its position, the item's
 * mobile value and its number value, in a freshly inflated rank_item view.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.bean.HomeRankBean;

import java.util.List;

import lgdd.lgdd.cn.R;

public class RankListAdapter extends BaseAdapter {
    // 填充数据的list
    private List<HomeRankBean.Item> result;
    // 上下文
    private Context context;

    public RankListAdapter(List<HomeRankBean.Item> result, Context context) {
        this.result = result;
        this.context = context;
    }


    //什么时候调用：getCount方法用于返回条目的数量

    @Override
    public int getCount() {
        return result.size();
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
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.rank_item, parent, false);

        HomeRankBean.Item item = result.get(position);

        TextView rankTv = itemView.findViewById(R.id.rank_rank_tv);
        // The rank is the position plus one, so the item at index 0 shows 1. The list must already
        // be in rank order, since no sorting happens here.
        rankTv.setText(String.valueOf(position + 1));

        TextView nameTv = itemView.findViewById(R.id.rank_name_tv);
        nameTv.setText(item.getMobile());

        TextView numTv = itemView.findViewById(R.id.rank_num_tv);
        // getNumber's result is passed straight to setText, so it is shown as text only when it is
        // a CharSequence. An int argument would select the resource-id overload instead.
        numTv.setText(item.getNumber());
        return itemView;
    }

}
