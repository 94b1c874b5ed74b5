/*
 * Lists withdrawal records one per row in the withdraw_detail_item layout, showing a formatted
 * time, the total amount and a status label.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.bean.WithdrawDetailBean;
import com.app.common.util.TimeUtil;

import java.util.List;

import lgdd.lgdd.cn.R;

public class WithdrawDetailAdapter extends BaseAdapter {

    private List<WithdrawDetailBean.Item> result;
    private Context context;

    public WithdrawDetailAdapter(List<WithdrawDetailBean.Item> result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public int getCount() {
        return result.size();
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
        // A new row is inflated on each call and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.withdraw_detail_item, parent, false);
        WithdrawDetailBean.Item item = result.get(position);
        TextView item1TV = (TextView)view.findViewById(R.id.withdraw_detail_time_tv);
        // The raw create time goes through TimeUtil.transformTime before display.
        item1TV.setText(TimeUtil.transformTime(item.getCreateTime()));
        TextView item3TV = (TextView)view.findViewById(R.id.withdraw_detail_amount_tv);
        // The total is shown with 元 appended, so 50 becomes 50元.
        item3TV.setText(item.getTotalPrice()+"元");
        // State "0" shows 进行中 and any other value shows 成功. getState must be non-null because
        // equals is called on it.
        if(item.getState().equals("0")){
            TextView item2TV = (TextView)view.findViewById(R.id.withdraw_detail_status_tv);
            item2TV.setText("进行中");
        }else{
            TextView item2TV = (TextView)view.findViewById(R.id.withdraw_detail_status_tv);
            item2TV.setText("成功");
        }
        return view;
    }
}
