/*
 * Lists image buckets (albums), one row per bucket, showing a cover, the bucket name and an image
 * count. This adapter looks up views with findViewById rather than xUtils injection and keeps them
 * in a static ViewHolder stored in the row tag. The cover is drawn by ImageDisplayer from the
 * first image in the bucket.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.ImageBucket;
import com.lanrobex.online.utils.ImageDisplayer;

import java.util.List;

/**
 * 显示所有图片的相册列表的Adapter
 */
public class ImageBucketAdapter extends SalaryBaseAdapter {

    private List<ImageBucket> mDataList;

    public ImageBucketAdapter(Context context, List<ImageBucket> mDataList) {
        super(context);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates through View.inflate with the base class's mContext instead of mInflater.
            convertView = View.inflate(mContext, R.layout.item_bucket_list, null);
            holder = new ViewHolder();
            holder.coverIv = convertView.findViewById(R.id.cover);
            holder.titleTv = convertView.findViewById(R.id.title);
            holder.countTv = convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageBucket imageBucket = mDataList.get(position);

        // The cover uses the first ImageItem, and both its thumbnail and source paths are handed
        // to ImageDisplayer.
        if (null != imageBucket.imageList && imageBucket.imageList.size() > 0) {
            String thumbnailPath = imageBucket.imageList.get(0).thumbnailPath;
            String sourcePath = imageBucket.imageList.get(0).sourcePath;
            ImageDisplayer.getInstance(mContext).displayBmp(holder.coverIv, thumbnailPath, sourcePath);
        } else {
            // Clearing the bitmap for a bucket with a null or empty image list keeps a recycled
            // row from showing the cover of the bucket it last held.
            holder.coverIv.setImageBitmap(null);
        }

        holder.titleTv.setText(imageBucket.bucketName);
        // The count gets the suffix 张 appended, so a count of 12 reads "12张".
        holder.countTv.setText(imageBucket.count + "张");
        return convertView;
    }

    static class ViewHolder {
        private ImageView coverIv;
        private TextView titleTv;
        private TextView countTv;
    }

}
