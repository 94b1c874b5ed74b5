package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads url into imageView. Protocol-relative urls ("//host/...") get https. Nothing happens
     * for an empty url or a screen that is closing.
     */
    public static void load(Context context, String url, ImageView imageView) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
