/*
 * Replacement of the youth Banner library for this app: makes and fills the image view of one
 * banner page. Callers override displayImage only.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image at path (whatever the caller gave to Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view of one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
