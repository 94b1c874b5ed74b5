/*
 * Lists published ads, one per row. Each row shows the ad's name, today's and total counts, an
 * edit button whose label and enabled state follow the ad's state, and a thumbnail taken from the
 * ad's video. For every row it builds, getView calls asyncloadImage. That method starts a thread,
 * which calls getNetVideoBitmap to pull a frame over the network and passes the bitmap back
 * through a Handler to the row's ImageView. Tapping the button opens ModifyAdActivity with the ad
 * id as a string extra.
 */
package com.midator.app.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.AdListBean;
import com.midator.app.view.Account.ModifyAdActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import lgdd.lgdd.cn.R;

public class AdPublishAdapter extends BaseAdapter {
    // 填充数据的list
    private List<AdListBean.Item> result;
    // 上下文
    private Context context;

    public AdPublishAdapter(List<AdListBean.Item> result, Context context) {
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
        final AdListBean.Item item = result.get(position);
        View itemView = LayoutInflater.from(context).inflate(R.layout.adpublish_item, parent, false);

        TextView title = itemView.findViewById(R.id.adpublish_title_tv);
        title.setText(item.getAdvertName());
        TextView num = itemView.findViewById(R.id.adpublish_num_tv);
        num.setText("今日: " + item.getAdvertTodayNumber() + "次  总计: " + item.getAdvertNumber() + "次");

        Button editBtn = itemView.findViewById(R.id.adpublish_edit_btn);
        // State "0" disables the button. States "1", "2" and "3" enable it with different labels.
        // Any other value leaves the button as the layout defines it. getState must not be null,
        // since equals is called on it.
        if (item.getState().equals("0")){
            editBtn.setText("审核中");
            editBtn.setEnabled(false);
        }else if (item.getState().equals("1")){
            editBtn.setText("编辑");
            editBtn.setEnabled(true);
        }else if (item.getState().equals("2")){
            editBtn.setText("失败");
            editBtn.setEnabled(true);
        }else if (item.getState().equals("3")){
            editBtn.setText("停用");
            editBtn.setEnabled(true);
        }
        // Removes every http and https scheme text wherever it appears in the path, then puts http
        // in front. A path using https is therefore fetched over http, and a path with no scheme
        // simply gains http at the start.
        String path = "http://" + item.getPath().replaceAll("http://", "").replaceAll("https://", "");
        ImageView img = itemView.findViewById(R.id.adpublish_thum_iv);
        asyncloadImage(img, path);

        // The listener captures the final item, so each button opens the edit screen for its own
        // row's ad id.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ModifyAdActivity.class);
                intent.putExtra("advertId", String.valueOf(item.getAdvertId()));
                context.startActivity(intent);
            }
        });

        return itemView;
    }

    /**
     * Loads the thumbnail away from the main thread. The Handler is created here, on the thread
     * running getView, so handleMessage runs on that thread and may touch the ImageView. A new
     * thread is started per call, so every row built triggers its own fetch.
     */
    private void asyncloadImage(final ImageView imageView, final String uri) {

        final Handler myhandle = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                // Only what == 1 is handled. The bitmap may be null when extraction failed, and
                // setImageBitmap(null) then clears the image.
                if (msg.what == 1) {

                    Bitmap bm = (Bitmap) msg.obj;

                    if (imageView != null && uri != null) {

                        imageView.setImageBitmap(bm);

                    }

                }

            }

        };

        Runnable r = new Runnable() {

            @Override
            public void run() {
                Bitmap temp = null;
                try {

                    // The message is sent even when temp is null. An exception thrown during
                    // extraction skips the message, so the row keeps whatever image its layout
                    // gave it.
                    if (uri != null){
                        temp = getNetVideoBitmap(uri);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = temp;
                        myhandle.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        new Thread(r).start();

    }

    /**
     * Opens the video at videoUrl with an empty header map and returns a frame from it, or null if
     * setDataSource rejects the source with IllegalArgumentException. It blocks on network I/O, so
     * it must run off the main thread, as asyncloadImage does. Other runtime exceptions propagate
     * to the caller.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据url获取缩略图
            retriever.setDataSource(videoUrl, new HashMap());
            //获得第一帧图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
