/*
 * Adapts a list of JobSelectedBean entries into advert rows that each show only the bean's image.
 * Rows come from item_job_advert, with one injected ViewHoder reused through the tag.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.JobSelectedBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 职位广告
 */
public class JobAdvertAdapter extends SalaryBaseAdapter {

    /**
     * The caller's list, read directly by getCount and getItem.
     */
    private List<JobSelectedBean> selectedBeans;

    public JobAdvertAdapter(Context context, List<JobSelectedBean> selectedBeans) {
        super(context);
        this.selectedBeans = selectedBeans;
    }

    @Override
    public int getCount() {
        return selectedBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_job_advert, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        JobSelectedBean bean = selectedBeans.get(position);
        // Only getImage is used from the bean; the image URL goes to the base adapter's loader.
        loadImageUrl(bean.getImage(), hoder.mImg);
        return convertView;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_job_advert_img)
        private ImageView mImg;
    }

}
