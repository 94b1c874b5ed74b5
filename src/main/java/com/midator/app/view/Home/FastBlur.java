package com.midator.app.view.Home;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with repeated box blurs over its ARGB pixels. Three passes of a box blur come
 * close to a gaussian blur and cost the same whatever the radius.
 */
public class FastBlur {

    private static final int PASSES = 3;

    /**
     * @param sentBitmap       the bitmap to blur
     * @param radius           blur radius in pixels; below 1 the pixels are left as they are
     * @param canReuseInBitmap true to blur in place when the bitmap is mutable ARGB_8888, false to
     *                         always work on a copy
     * @return the blurred bitmap, or null when sentBitmap is null
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable() && sentBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (bitmap == null) {
                return sentBitmap;
            }
        }
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        // Each pass is a box of half the radius, so three passes spread about as far as the radius.
        int boxRadius = Math.max(1, (radius + 1) / 2);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pix, tmp, w, h, boxRadius, true);
            boxBlur(tmp, pix, w, h, boxRadius, false);
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur along rows (horizontal) or columns, with a running sum per channel. Pixels
     * beyond the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[base + clamp(i, len) * step];
                sa += (c >>> 24);
                sr += (c >> 16) & 0xff;
                sg += (c >> 8) & 0xff;
                sb += c & 0xff;
            }
            for (int x = 0; x < len; x++) {
                dst[base + x * step] = ((int) (sa / div) << 24) | ((int) (sr / div) << 16)
                        | ((int) (sg / div) << 8) | (int) (sb / div);
                int out = src[base + clamp(x - r, len) * step];
                int in = src[base + clamp(x + r + 1, len) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
