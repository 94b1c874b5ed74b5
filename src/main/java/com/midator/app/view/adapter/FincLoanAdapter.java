/*
 * Lists loan products one per row. Each row shows the name, an amount range, a remark and an icon
 * loaded through GlideUtil. The apply button opens LGWebViewActivity with the product's link. Each
 * getView call inflates a new row and reads its item through getItem.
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

import com.app.common.bean.FinLoanListBean;
import com.app.common.util.GlideUtil;
import com.midator.app.view.Finc.LGWebViewActivity;

import java.util.List;

import lgdd.lgdd.cn.R;

public class FincLoanAdapter extends BaseAdapter {
    // 填充数据的list
    private List<FinLoanListBean.Item> result;
    // 上下文
    private Context context;

    public FincLoanAdapter(List<FinLoanListBean.Item> result, Context context) {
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.finc_loan_item, parent, false);

        // getItem returns Object, so the cast back to the item type is needed. It indexes result
        // directly at the same position.
        final FinLoanListBean.Item item = (FinLoanListBean.Item)getItem(position);
        TextView titleTv = itemView.findViewById(R.id.loan_title_tv);
        titleTv.setText(item.getLoanName());

        TextView amountTv = itemView.findViewById(R.id.loan_amount_tv);
        // When the amounts are floating point, casting each bound to long drops any fraction
        // before printing. For example, 1000.0 and 50000.9 show as "1000-50000" rather than with
        // decimals.
        amountTv.setText((long)item.getMinAmount() + "-" + (long)item.getMaxAmount());

        TextView desTv = itemView.findViewById(R.id.loan_des_tv);
        desTv.setText(item.getRemark());

        ImageView img = itemView.findViewById(R.id.loan_icon_iv);
        GlideUtil.load(context, item.getLoanIconUrl(), img);

        // The listener captures the final item, so each row's button opens its own product's link
        // under a fixed title.
        itemView.findViewById(R.id.finc_loan_apply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LGWebViewActivity.class);
                intent.putExtra("url", item.getLinkUrl());
                intent.putExtra("title", "详情");
                context.startActivity(intent);
            }
        });
        return itemView;
    }

}
