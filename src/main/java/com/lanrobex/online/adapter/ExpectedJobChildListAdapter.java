/*
 * Adapts a list of ExpectedJobListBean.Childs entries for an AdapterView, giving one row per entry
 * that shows only the entry's name. Each row comes from the item_expected_job_list layout. The
 * first inflation of a row attaches a ViewHoder to it through the view tag, and later calls for a
 * recycled row read that holder back.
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
public class ExpectedJobChildListAdapter extends SalaryBaseAdapter {

    /**
     * Stores the same list object that was passed in, so getCount and getView read the caller's
     * list; an empty list gives zero rows.
     */
    private List<ExpectedJobListBean.Childs> jobListBeans;

    public ExpectedJobChildListAdapter(Context context, List<ExpectedJobListBean.Childs> jobListBeans) {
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
        // The position doubles as the id, so an id follows the row slot rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_expected_job_list, null);
            // xUtils fills the holder's @ViewInject field from the new row, so the holder must be
            // injected before it is saved as the tag.
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            // A recycled row already carries the holder stored above, so no view lookup is
            // repeated.
            hoder = (ViewHoder) convertView.getTag();
        }

        ExpectedJobListBean.Childs childs = jobListBeans.get(position);
        hoder.mTextView.setText(childs.getName());

        return convertView;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_expected_job_list_text)
        private TextView mTextView;
    }

}
