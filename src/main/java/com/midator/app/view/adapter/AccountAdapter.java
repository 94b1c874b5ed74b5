/*
 * Supplies the rows of an account menu list. The size of the string list sets how many rows
 * appear, while each row's title and icon come from fixed text chosen by position, not from the
 * list. The only element read is the one at position 4, which is an unread-message count shown as
 * a badge beside a centred title. Each call inflates a fresh view and ignores convertView, so no
 * row carries settings over from another.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lgdd.lgdd.cn.R;

public class AccountAdapter extends BaseAdapter {
    // 填充数据的list
    private List<String> result;
    // 上下文
    private Context context;

    public AccountAdapter(List<String> result, Context context) {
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
        // The row id is just its index, so ids shift whenever the list changes.
        return position;
    }


    // 什么时候调用：系统在你的控件页面要展示的时候，调用getView

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView;
        // Position 4 uses its own layout with a count badge. Its list element must be a decimal
        // integer string, because parseInt throws NumberFormatException otherwise. For example,
        // "3" shows the badge with 3, while "0" or "-1" hides it.
        if (position == 4) {
            itemView = LayoutInflater.from(context).inflate(R.layout.account_msg_item, parent, false);
            TextView title = itemView.findViewById(R.id.account_msg_item_title);
            ImageView img = itemView.findViewById(R.id.account_msg_item_icon);
            TextView msgNumTv = itemView.findViewById(R.id.account_msg_num);

            title.setText("消息");
            // INVISIBLE rather than GONE keeps the icon's space in the layout while showing
            // nothing.
            img.setVisibility(View.INVISIBLE);
            title.setGravity(Gravity.CENTER);

            String msgNum = (String) getItem(position);
            if (Integer.parseInt(msgNum) > 0) {
                msgNumTv.setText(msgNum);
                msgNumTv.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as the badge being hidden, so no earlier count
                // remains in the view.
                msgNumTv.setText("");
                msgNumTv.setVisibility(View.INVISIBLE);
            }
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.account_item, parent, false);

            TextView title = itemView.findViewById(R.id.account_item_title);
            ImageView img = itemView.findViewById(R.id.account_item_icon);
            // Positions 0 to 2 keep their icons, and 3, 5 and 6 hide the icon and centre the
            // title. A position above 6 leaves the inflated layout's title and icon untouched, so
            // a list longer than seven entries produces rows with no text set here.
            if (position == 0) {
                title.setText("资料修改");
                img.setImageResource(R.drawable.account_item_zlxg);
            } else if (position == 1) {
                title.setText("我的用户");
                img.setImageResource(R.drawable.account_item_wdtd);
            } else if (position == 2) {
                title.setText("邀请用户");
                img.setImageResource(R.drawable.account_item_yqhy);
            } else if (position == 3) {
                title.setText("宣传");
                img.setVisibility(View.INVISIBLE);
                title.setGravity(Gravity.CENTER);
            } else if (position == 4) {
                title.setText("消息");
                img.setVisibility(View.INVISIBLE);
                title.setGravity(Gravity.CENTER);
            } else if (position == 5) {
                title.setText("联系客服");
                img.setVisibility(View.INVISIBLE);
                title.setGravity(Gravity.CENTER);
            } else if (position == 6) {
                title.setText("关于我们");
                img.setVisibility(View.INVISIBLE);
                title.setGravity(Gravity.CENTER);
            }
        }

        return itemView;
    }
}
