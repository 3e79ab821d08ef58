/*
 * Backs a grid of images chosen for submission, with one extra trailing cell that shows an
 * add-picture button until the list reaches CustomConstants.MAX_IMAGE_SIZE. getCount, getItem and
 * isShowAddItem agree that the add cell sits at index size. At the cap, no index reaches size, so
 * the button disappears. A null list is treated as empty.
 */
package com.lanrobex.online.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.ImageItem;
import com.lanrobex.online.utils.CustomConstants;
import com.lanrobex.online.utils.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片提交的Adapter
 */
public class ImagePublishAdapter extends SalaryBaseAdapter {

    /**
     * The constructor replaces this initial list, possibly with null, which the methods below
     * handle.
     */
    private List<ImageItem> mDataList = new ArrayList<ImageItem>();

    public ImagePublishAdapter(Context context, List<ImageItem> mDataList) {
        super(context);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list still yields one cell, the add button at position 0.
        if (mDataList == null) {
            return 1;
        }
        if (mDataList.size() == CustomConstants.MAX_IMAGE_SIZE) {
            return CustomConstants.MAX_IMAGE_SIZE;
        }
        // Below the cap, there is one cell per image plus the add cell; for example, three images
        // give four cells, and cell 3 is the add button.
        return mDataList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (mDataList != null && mDataList.size() == CustomConstants.MAX_IMAGE_SIZE) {
            return mDataList.get(position);
        }
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        // The add cell and any out-of-range position return null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call without reusing convertView, so no state carries
        // over from a recycled cell.
        View view = View.inflate(mContext, R.layout.item_publish, null);
        ImageView image = view.findViewById(R.id.item_grid_image);
        if (isShowAddItem(position)) {
            image.setImageResource(R.drawable.btn_add_pic);
            image.setBackgroundResource(R.color.white);
        } else {
            ImageItem item = mDataList.get(position);
            ImageDisplayer.getInstance(mContext).displayBmp(image, item.thumbnailPath,
                    item.sourcePath);
        }
        return view;
    }

    private boolean isShowAddItem(int position) {
        // True only at index size, which getCount never reaches once the list is at the cap.
        return position == (mDataList == null ? 0 : mDataList.size());
    }

}
