/*
 * Decodes image files, shrinks them, corrects their EXIF rotation and writes them out as JPEG
 * files in the photo cache folder or as Base64 text. There are two paths to a cached file.
 * getScaledAndRotatedFile decodes the full image, rotates it and then scales it exactly to fit the
 * screen. rotateImage instead reduces the image while decoding and then rotates it. Both save
 * through saveBitmap at quality 75 under the source file's name in getCacheDir.
 */
package com.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap操作工具包
 *
 */

public class BitmapUtil
{

    private static final String cacheDir                = "/photo_temp";

    /**
     * 将bitmap 转为String
     *
     * @param filePath 根据路径加载bitmap
     * @return
     */
    public static String bitmapToString(String filePath)
    {
        // The 200 by 200 target only picks a sample factor, so the result is not exactly that
        // size; it is then saved at JPEG quality 50 and Base64-encoded without line breaks.
        Bitmap bm = scaleBitmapByInSampleSize(filePath, 200, 200);
        if (bm == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * 将bitmap 转为String
     *
     * @param bitmap
     * @param quality
     * @return
     */
    public static String bitmapToString(Bitmap bitmap, int quality)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs from 0 to 100; the Base64 text is about four thirds of the logged byte
        // count.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] b = baos.toByteArray();
        AppLog.e("bytes.length = " + b.length);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }


    /**
     * 将bitmap 转为String
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToString(Bitmap bitmap)
    {
        return bitmapToString(bitmap, 100);
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        //源图片的宽度
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Example: 4000 by 3000 against 200 by 200 gives ratios 20 and 15, and the smaller, 15,
        // keeps both sides at or above the target (about 266 by 200). A 250 by 200 image gives
        // round(1.25) = 1, so no sampling. The options must come from a bounds-only decode.
        if (width > reqWidth || height > reqHeight)
        {
            //计算出实际宽度和目标宽度的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 获取缩放和旋转后的文件
     *
     * @param context
     * @param localPath
     * @return
     */
    public static File getScaledAndRotatedFile(Context context, String localPath)
    {
        // 图片文件到byte数组
        Bitmap bitmap = getScaledAndRotatedBitmap(context, localPath);
        // A photo that cannot be decoded gives no file.
        if (bitmap == null) return null;

        // Cached under the source file's own name, so a second photo with the same name replaces
        // the first.
        File targetFile = new File(getCacheDir(), new File(localPath).getName()); // 缓存文件

        // bitmap到file
        return saveBitmap(bitmap, targetFile, 75);
    }

    /**
     * 获取缩放和旋转后的Bitmap
     */
    public static Bitmap getScaledAndRotatedBitmap(Context context, String photoPath)
    {
        Bitmap temp = null;
        try
        {
            int w = UIUtil.getScreenWidth(context);
            int h = UIUtil.getScreenHeight(context);
            int rotate = readImageDegree(photoPath);

            // Decodes the full image with no sampling; RGB_565 takes two bytes per pixel instead
            // of four and has no alpha.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inMutable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            temp = BitmapFactory.decodeFile(photoPath, opts);

            // Rotation comes before scaling so the screen fit uses the corrected width and height.
            // If decoding gives null, the rotate step throws and the catch returns null; a failure
            // while scaling returns the rotated bitmap as it stands.
            temp = createRotatedBitmap(rotate, temp);

            temp = scaleBitmapByScreenSize(temp, w, h);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * 常用缩放方式，主要用于生成缩略图
     *
     * @param filePath 根据路径加载bitmap
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap scaleBitmapByInSampleSize(String filePath, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //仅加载图片宽高
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
        AppLog.e("inSampleSize = " + opts.inSampleSize);
        opts.inJustDecodeBounds = false; //确保bitmap被加载进内存
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * 对应用户的屏幕尺寸进行横纵的缩放
     *
     * @param bmp
     * @param screenWidth
     * @param screenHeight
     * @return
     */
    public static Bitmap scaleBitmapByScreenSize(Bitmap bmp, int screenWidth, int screenHeight)
    {
        int[] wrapSize = getWrapScreenSize(screenWidth, screenHeight, bmp.getWidth(), bmp.getHeight());
        AppLog.e("width = " + wrapSize[0] + ", height = " + wrapSize[1]);
        // Filter false picks the nearest pixels rather than blending them.
        return Bitmap.createScaledBitmap(bmp, wrapSize[0], wrapSize[1], false);
    }

    /**
     * 得到图片缩放后的屏幕宽、高
     */
    private static int[] getWrapScreenSize(int screenWidth, int screenHeight,
                                           int bmpWidth, int bmpHeight)
    {
        float xScale;
        float yScale;
        int retWidth;
        int retHeight;
        // Example: a 4000 by 3000 image on a 1080 by 1920 screen gives xScale 0.27 and yScale
        // 0.64. The smaller, 0.27, applies to both sides and gives 1080 by 810, which fits both
        // ways. The int cast truncates.
        if (bmpWidth <= screenWidth && bmpHeight <= screenHeight)
        { // 当图片宽高都小于屏幕宽高时，原图显示
            retWidth = bmpWidth;
            retHeight = bmpHeight;
        }
        else
        { // 图片宽高有一个大于屏幕宽高
            xScale = screenWidth * 1.0f / (bmpWidth * 1.0f);
            yScale = screenHeight * 1.0f / (bmpHeight * 1.0f);
            if (xScale <= yScale)
            { // 宽的跟屏幕宽坐比例更小
                retWidth = (int) (bmpWidth * xScale);
                retHeight = (int) (bmpHeight * xScale);
            }
            else
            { // 高的比例更小
                retWidth = (int) (bmpWidth * yScale);
                retHeight = (int) (bmpHeight * yScale);
            }
        }

        return new int[]{retWidth, retHeight};
    }

    /**
     * 删除临时文件
     */
    public static void deleteTempFile(String path)
    {
        File file = new File(path);
        if (file.exists())
        {
            // Deleting a path that does not exist is skipped.
            file.delete();
        }
    }

    /**
     * 添加到系统图库
     *
     * @param context
     * @param photoPath
     */
    public static void galleryAddPic(Context context, String photoPath)
    {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        // Asks the media scanner to index the file so it shows up in the gallery.
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 把图片方向进行纠正后压缩返回
     *
     * @param context
     * @param photoPath
     * @return
     */
    public static File rotateImage(Context context, String photoPath)
    {
        int w = UIUtil.getScreenWidth(context);
        int h = UIUtil.getScreenHeight(context);
        // Unlike getScaledAndRotatedBitmap, this only samples while decoding, against the screen
        // size compared with the unrotated dimensions, and does no exact scaling afterwards.
        Bitmap temp = scaleBitmapByInSampleSize(photoPath, w, h);
        if (temp == null) return null;
        int rotate = readImageDegree(photoPath);

        temp = createRotatedBitmap(rotate, temp);

        File targetFile = new File(getCacheDir(), new File(photoPath).getName()); // 缓存文件
        return saveBitmap(temp, targetFile, 75);
    }

    /**
     * 获取图片缓存目录
     *
     * @return
     */
    public static File getCacheDir()
    {
        File dir = new File(CacheUtil.getPhotoCacheDir());
        if (!dir.exists())
        {
            // Creates any missing parent folders as well.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves a Bitmap object to a file.
     *
     * @param bitmap   the Bitmap to save.
     * @param filename the file to save the bitmap as.
     * @param compress the JPEG quality.
     * @return the file.
     */
    public static File saveBitmap(final Bitmap bitmap, File filename,
                                  int compress)
    {
        // Any old file is removed first. The file is returned even if writing failed, so it may be
        // absent or incomplete.
        if (filename.exists()) filename.delete();
        try
        {
            BufferedOutputStream out = new BufferedOutputStream(
                    new FileOutputStream(filename));
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress, out);
            out.flush();
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * @param rotate 图片旋转的角度
     * @param bmp    要旋转的图片
     * @return 返回旋转后的图片
     */
    public static Bitmap createRotatedBitmap(int rotate, Bitmap bmp)
    {
        Matrix mat = new Matrix();
        mat.postRotate(rotate);

        AppLog.e("rotate = " + rotate);

        // A 90 or 270 degree turn swaps the sides, e.g. 4000 by 3000 becomes 3000 by 4000; filter
        // true smooths the resampled pixels.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                mat, true);
    }

    /**
     * 获取图片文件的旋转角度
     *
     * @param path 图片文件路径
     * @return 返回旋转角度
     */
    public static int readImageDegree(String path)
    {
        int result = 0;
        ExifInterface exif;
        try
        {
            exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; mirrored orientations, missing tags
            // and read errors all give 0.
            switch (ori)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
