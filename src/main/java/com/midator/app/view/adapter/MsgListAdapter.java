/*
 * Lists messages, one row each, showing title, content and creation time. A status marker is
 * visible only for items whose state is "0". Every getView call inflates a new row from
 * msg_list_item and ignores convertView, so visibility is set explicitly in both branches.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.bean.MsgListlBean;

import java.util.List;

import lgdd.lgdd.cn.R;

public class MsgListAdapter extends BaseAdapter {
    // 填充数据的list
    private List<MsgListlBean.Item> result;
    // 上下文
    private Context context;

    public MsgListAdapter(List<MsgListlBean.Item> result, Context context) {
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.msg_list_item, parent, false);
        MsgListlBean.Item item = result.get(position);


        TextView title = itemView.findViewById(R.id.msg_list_title);
        title.setText(item.getTitle());

        TextView des = itemView.findViewById(R.id.msg_list_des_tv);
        des.setText(item.getContent());

        TextView time = itemView.findViewById(R.id.msg_list_time_tv);
        time.setText(item.getCreateTime());

        // State "0" shows the marker. Any other value hides it with INVISIBLE, which keeps its
        // space, so the row's layout does not shift between read and unread items. getState must
        // not be null, since equals is called on it.
        if (item.getState().equals("0")){
            ((TextView)itemView.findViewById(R.id.msg_list_status)).setVisibility(View.VISIBLE);
        }else {
            ((TextView)itemView.findViewById(R.id.msg_list_status)).setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

}
