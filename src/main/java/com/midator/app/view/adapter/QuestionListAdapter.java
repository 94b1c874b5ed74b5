/*
 * Lists questions, one row each, showing only the problem content text. Each getView call inflates
 * a new question_list_item row for the item at that index.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.common.bean.QuestionListBean;

import java.util.List;

import lgdd.lgdd.cn.R;

public class QuestionListAdapter extends BaseAdapter {
    // 填充数据的list
    private List<QuestionListBean.Item> result;
    // 上下文
    private Context context;

    public QuestionListAdapter(List<QuestionListBean.Item> result, Context context) {
        this.result = result;
        this.context = context;
    }


    //什么时候调用：getCount方法用于返回条目的数量

    @Override
    public int getCount() {
        // The row count follows the list's current size, so after the shared list is changed the
        // adapter must be notified through notifyDataSetChanged.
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
        // The item is read before inflating, so an out-of-range position throws before any view is
        // built.
        QuestionListBean.Item item = result.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.question_list_item, parent, false);

        TextView title = itemView.findViewById(R.id.question_list_title);
        title.setText(item.getProblem_content());
        return itemView;
    }

}
