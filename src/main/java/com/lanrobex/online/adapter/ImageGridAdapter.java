/*
 * Binds a list of ImageItem entries to grid cells: each cell shows the item's local thumbnail, or
 * its source picture when there is none, and shows the mark only when the item's isSelected is
 * true.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.ImageItem;
import com.lanrobex.online.utils.ImageDisplayer;

import java.util.List;

/**
 * The pictures of one album in a grid; a picked picture shows a mark.
 */
public class ImageGridAdapter extends SalaryBaseAdapter {

    private List<ImageItem> mDataList;

    public ImageGridAdapter(Context context, List<ImageItem> mDataList) {
        super(context);
        // The list is kept by reference, not copied, so getCount and getView always read its
        // current contents.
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
        // The position doubles as the id, so an id stays tied to an item only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled one is passed in; its holder is stored as the
        // tag so recycled cells skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.imageIv = convertView.findViewById(R.id.id_item_image_grid_image);
            holder.selectedView = convertView.findViewById(R.id.id_item_image_grid_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = mDataList.get(position);
        ImageDisplayer.getInstance(mContext).displayBmp(holder.imageIv, item.thumbnailPath, item.sourcePath);
        // Both states are set every time because a recycled cell may still show the mark of the
        // item it held before.
        holder.selectedView.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageIv;
        private View selectedView;
    }
}
