/*
 * Reads every image row of the external media store, newest modified first, and groups the rows by
 * bucket display name into albums, each holding its pictures' ids and paths. One shared instance
 * from the synchronized getInstance keeps the albums between calls. getImagesBucketList rebuilds
 * them only on the first call or on request.
 */
package com.lanrobex.online.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lanrobex.online.bean.ImageBucket;
import com.lanrobex.online.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, grouped into albums by folder name.
 */
public class ImageFetcher {

    private static ImageFetcher instance;
    private Context mContext;
    /**
     * Insertion order is kept, so albums come out in the order their newest picture appears in the
     * sorted query.
     */
    private Map<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuilt;

    private ImageFetcher(Context context) {
        // The application context is stored so the static instance keeps no activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    /**
     * The albums, newest pictures first; read again from the media store on the first call or
     * when refresh is true.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // hasBuilt is set only after a full cursor pass, so a null cursor leaves it false and the
        // next call queries again.
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // A new list each call, so callers can change it without touching the map; the bucket
        // objects themselves are shared.
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    private void buildImagesBucketList() {
        // Cleared before querying, so a null cursor yields an empty list rather than stale albums.
        mBuckets.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Index 2 is BUCKET_DISPLAY_NAME by the order of columns; a null name is still a
                // map key and forms its own album.
                String bucketName = cursor.getString(2);
                ImageBucket bucket = mBuckets.get(bucketName);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = bucketName;
                    bucket.imageList = new ArrayList<ImageItem>();
                    mBuckets.put(bucketName, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.sourcePath = cursor.getString(1);
                bucket.imageList.add(item);
                bucket.count = bucket.imageList.size();
            }
            hasBuilt = true;
        } finally {
            cursor.close();
        }
    }
}
