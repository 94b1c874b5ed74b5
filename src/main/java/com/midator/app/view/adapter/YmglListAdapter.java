/*
 * Feeds a list view from a list of YmglListBean.Item entries, with the list's position serving as
 * both the item key and its row id. Each call to getView inflates a new ymgl_item row and fills
 * its image, title, description and date from that position's item, plus a fixed channel label.
 * The list is held by reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.YmglListBean;
import com.app.common.util.GlideUtil;

import java.util.List;

import lgdd.lgdd.cn.R;

public class YmglListAdapter extends BaseAdapter {
    private List<YmglListBean.Item> result;
    private Context context;

    public YmglListAdapter(List<YmglListBean.Item> result, Context context) {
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
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is never reused.
        View v = LayoutInflater.from(context).inflate(R.layout.ymgl_item,viewGroup,false);
        YmglListBean.Item item = result.get(position);
        ImageView imgView = (ImageView)v.findViewById(R.id.ymgl_l_iv);
        // Both the maximum height and width are capped at the screen width in pixels.
        imgView.setMaxHeight(context.getResources().getDisplayMetrics().widthPixels);
        imgView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels);
        // The date line keeps only the first ten characters of getUpdateTime, so that string must
        // be at least ten long or substring throws.
        GlideUtil.load(context, item.getImageUrl(), imgView);
        ((TextView)v.findViewById(R.id.ymgl_l_title_tv)).setText(item.getTitle());
        ((TextView)v.findViewById(R.id.ymgl_l_channel_tv)).setText("淘宝");
        ((TextView)v.findViewById(R.id.ymgl_l_des_tv)).setText(item.getDes());
        ((TextView)v.findViewById(R.id.ymgl_l_time_tv)).setText(item.getUpdateTime().substring(0,10));
        return v;
    }
}
