/*
 * Shows payment records one per row in the withdraw_detail_item layout, with labels chosen from
 * each record's pay method and pay type codes.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.bean.RecordListBean;

import java.util.List;

import lgdd.lgdd.cn.R;

public class RecordListAdapter extends BaseAdapter {

    private List<RecordListBean.Item> result;
    private Context context;

    public RecordListAdapter(List<RecordListBean.Item> result, Context context) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.withdraw_detail_item, parent, false);
        RecordListBean.Item item = result.get(position);
        // Pay method "0" gets the 认证费用 title and any other value gets the 充值 title. getPay_method
        // must be non-null because equals is called on it.
        if(item.getPay_method().equals("0")){
            TextView nameTV = (TextView)view.findViewById(R.id.withdraw_detail_title_tv);
            nameTV.setText("认证费用");
        }else{
            TextView nameTV = (TextView)view.findViewById(R.id.withdraw_detail_title_tv);
            nameTV.setText("充值");
        }
        TextView item1TV = (TextView)view.findViewById(R.id.withdraw_detail_time_tv);
        // The create time is shown as received, with no formatting.
        item1TV.setText(item.getCreateTime());
        TextView item3TV = (TextView)view.findViewById(R.id.withdraw_detail_amount_tv);
        // A non-empty give amount is appended in parentheses: money 100 with give 20 shows as
        // 100元(20元), while a null or empty give amount shows only 100元.
        if(item.getGive_money() != null && item.getGive_money().length() > 0){
            item3TV.setText(item.getMoney()+"元("+item.getGive_money()+"元)");
        }else{
            item3TV.setText(item.getMoney()+"元");
        }

        // Pay type "0" puts 支付宝 in the status view and any other value puts 微信 there.
        if(item.getPay_type().equals("0")){
            TextView item2TV = (TextView)view.findViewById(R.id.withdraw_detail_status_tv);
            item2TV.setText("支付宝");
        }else{
            TextView item2TV = (TextView)view.findViewById(R.id.withdraw_detail_status_tv);
            item2TV.setText("微信");
        }
        return view;
    }
}
