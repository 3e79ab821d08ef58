/*
 * Displays an image from a URL or path in an ImageView through the shared Universal Image Loader
 * instance, either plain or with rounded corners. Each method first compares the view's tag with
 * the requested source and returns early on a match, so binding the same view to the same source
 * again does nothing. Otherwise it stores the source as the tag and starts loading. The two option
 * sets are static: each is built on first use and reused by every later call.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanrobex.online.R;

public class ImageLoaderUtil {

    /**
     * Options for plain images: memory and disk caching, RGB_565 bitmaps, stretching to the view
     * size, and the launcher icon for an empty source or a failed load.
     */
    private static DisplayImageOptions options;
    private static DisplayImageOptions optionsRound;

    public static void LoadImage(Context context, Object url, ImageView imageView) {

        String tag = (String) imageView.getTag();
        // The tag is stored as a string, so this match only holds when url is itself an equal
        // String.
        if (!TextUtils.isEmpty(tag) && tag.equals(url)) {
            return;
        }
        imageView.setTag("" + url);

        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .build();
        }
        ImageLoader.getInstance().displayImage(String.valueOf(url), imageView, options);
    }

    /***
     * 加载图片并显示为圆角图片
     *
     * @param context
     * @param url     本地路径--- LoadImage(this,"file://"+path,tpl_iv_icon);
     * @param imgPix  圆角值
     * @param margin  边界值
     * @param display
     */
    public static void LoadRoundedImage(Context context, Object url, int imgPix, int margin, ImageView display) {
        String tag = (String) display.getTag();
        if (!TextUtils.isEmpty(tag) && tag.equals(url)) {
            return;
        }
        display.setTag("" + url);
        if (optionsRound == null) {
            optionsRound = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .displayer(new RoundedBitmapDisplayer(imgPix, margin))
                    .build();
        }
        ImageLoader.getInstance().displayImage(String.valueOf(url), display, optionsRound);

    }
}
