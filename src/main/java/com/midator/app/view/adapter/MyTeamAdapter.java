/*
 * Lists team members one per row. Each row shows today's and this month's coin counts, the phone
 * number followed by the getWeixin_name value in parentheses, and a creation time string. Each
 * getView call inflates a new row from myteam_item and fills it from the item at the same index.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.bean.TeamListBean;

import java.util.List;

import lgdd.lgdd.cn.R;

public class MyTeamAdapter extends BaseAdapter {
    // 填充数据的list
    private List<TeamListBean.Item> result;
    // 上下文
    private Context context;

    public MyTeamAdapter(List<TeamListBean.Item> result, Context context) {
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.myteam_item, parent, false);
        TeamListBean.Item item = result.get(position);

        TextView grade = itemView.findViewById(R.id.myteam_item_grade);
        // String concatenation prints the counts exactly as returned, and a null value would
        // appear as the text "null".
        grade.setText("今日硬币: " + item.getStock_day());

        TextView month = itemView.findViewById(R.id.myteam_item_month);
        month.setText("本月硬币: " + item.getStock_month());

        TextView title = itemView.findViewById(R.id.myteam_item_title);
        // A phone number P and a name N are shown as "P(微信：N)", using full-width punctuation as
        // written.
        title.setText(item.getPhoneNumber() + "(微信：" + item.getWeixin_name() + ")");

        TextView time = itemView.findViewById(R.id.myteam_time_tv);
        time.setText(item.getCreateTimeStr());

        return itemView;
    }

}
