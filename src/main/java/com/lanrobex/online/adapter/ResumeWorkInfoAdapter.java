/*
 * Adapts a list of ResumeWorkInfoBean work-experience entries into rows showing a time span,
 * company name and job description. Rows come from item_resume_work_info and keep an
 * xUtils-injected ViewHoder in their tag for reuse.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.ResumeWorkInfoBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工作经验
 */
public class ResumeWorkInfoAdapter extends SalaryBaseAdapter {

    /**
     * Stored from the constructor; each row maps to the element at the same index.
     */
    private List<ResumeWorkInfoBean> infoBeans;

    public ResumeWorkInfoAdapter(Context context, List<ResumeWorkInfoBean> infoBeans) {
        super(context);
        this.infoBeans = infoBeans;
    }

    @Override
    public int getCount() {
        return infoBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return infoBeans.get(position);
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
            convertView = mInflater.inflate(R.layout.item_resume_work_info, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ResumeWorkInfoBean bean = infoBeans.get(position);

        // The time text comes from getShowTime as one string, so any start/stop formatting happens
        // in the bean.
        hoder.mTime.setText(bean.getShowTime());
        // The company name and description are copied straight from the bean with no empty check.
        hoder.mName.setText(bean.getCompany_name());
        hoder.mDescription.setText(bean.getJob_description());

        return convertView;
    }

    class ViewHoder {
        /**
         * Bound to the start/stop time view of the row layout.
         */
        @ViewInject(R.id.id_item_resume_work_info_start_time_stop_time)
        private TextView mTime;

        @ViewInject(R.id.id_item_resume_work_info_name)
        private TextView mName;

        @ViewInject(R.id.id_item_resume_work_info_description)
        private TextView mDescription;

    }

}
