/*
 * Adapts a list of top-level ExpectedJobListBean entries, one row per entry showing its name. It
 * uses the same item_expected_job_list layout and text id as the child-list adapter. Rows are
 * recycled, and a ViewHoder kept in each row's tag holds the looked-up TextView.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.ExpectedJobListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 期望职位列表
 */
public class ExpectedJobListAdapter extends SalaryBaseAdapter {

    /**
     * Kept by reference from the constructor; getCount is simply its size.
     */
    private List<ExpectedJobListBean> jobListBeans;

    public ExpectedJobListAdapter(Context context, List<ExpectedJobListBean> jobListBeans) {
        super(context);
        this.jobListBeans = jobListBeans;
    }

    @Override
    public int getCount() {
        return jobListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return jobListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id; nothing in the bean is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_expected_job_list, null);
            // Binds mTextView from the inflated row by its @ViewInject id before the holder is
            // tagged.
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ExpectedJobListBean bean = jobListBeans.get(position);
        hoder.mTextView.setText(bean.getName());

        return convertView;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_expected_job_list_text)
        private TextView mTextView;
    }

}
