/*
 * Shows product detail images, one per row. Each string in the list is loaded as an image address
 * with Picasso into a freshly inflated product_detail_img_item view.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import lgdd.lgdd.cn.R;

public class ProductImgAdapter extends BaseAdapter {
    // 填充数据的list
    private List<String> result;
    // 上下文
    private Context context;

    public ProductImgAdapter(List<String> result, Context context) {
        this.result = result;
        this.context = context;
    }


    //什么时候调用：getCount方法用于返回图片的数量，外界控制图片的数量

    @Override
    public int getCount() {
        // The caller decides how many images appear by what it puts in the list, and it must
        // notify the adapter after changing that list.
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
        itemView = LayoutInflater.from(context).inflate(R.layout.product_detail_img_item, parent, false);

        String imgStr = result.get(position);
        ImageView img = itemView.findViewById(R.id.product_img);
        // Picasso loads asynchronously, so the row is returned at once and the image fills in
        // later. Because convertView is never reused, each request targets its own newly inflated
        // view.
        Picasso.with(context).load(imgStr).into(img);
        return itemView;
    }

}
