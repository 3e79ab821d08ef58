/*
 * Adapter over a list of companies for an item_compay_histroy_selected row. getView inflates a row
 * and injects its holder with xUtils when no recycled view is given, otherwise takes the holder
 * from the recycled view's tag.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.widget.FlowLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanySelectedAdapter extends SalaryBaseAdapter {

    private List<FamousCompanyBean> selectedBeans;

    /**
     * Parameter order is list first, then Context, unlike the other adapters here.
     */
    public CompanySelectedAdapter(List<FamousCompanyBean> selectedBeans, Context context) {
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
        // Position doubles as item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        // Here the recycled view itself is reassigned and returned, instead of going through a
        // separate local.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_compay_histroy_selected, null);
            x.view().inject(viewHoder, convertView);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        // No data is written into the holder, so each row shows only what the layout itself
        // contains.
        return convertView;
    }

    /**
     * Holder for the company block, time text and FlowLayout injected by id.
     */
    class ViewHoder {
        @ViewInject(R.id.id_item_job_selected_compay)
        LinearLayout mCompay;
        @ViewInject(R.id.id_item_job_selected_time)
        TextView mJobTime;
        @ViewInject(R.id.id_item_job_selected_flow)
        FlowLayout mFlow;

    }
}
