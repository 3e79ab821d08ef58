package com.lanrobex.online.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Shows pictures from local files.
 */
public class ImageDisplayer {

    private static ImageDisplayer instance;
    private Context mContext;

    private ImageDisplayer(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer(context);
        }
        return instance;
    }

    /**
     * Shows the thumbnail file, or the source file when there is no thumbnail.
     */
    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
        String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        ImageLoaderUtil.LoadImage(mContext, "file://" + path, imageView);
    }
}
