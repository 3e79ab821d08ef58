/*
 * Lists companies with logo, name, address and a line of size, open-job count and property. Rows
 * reuse a recycled view and its tagged holder, and new rows are inflated and filled by xUtils
 * injection. The logo is loaded by the base adapter's loadImageUrl on each bind.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.FamousCompanyBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EnterpriseAdapter extends SalaryBaseAdapter {


    /**
     * Kept by reference; the adapter never copies or changes it.
     */
    private List<FamousCompanyBean> selectedBeans;

    public EnterpriseAdapter(Context context, List<FamousCompanyBean> selectedBeans) {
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
        View view = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            view = mInflater.inflate(R.layout.item_enterprise, null);
            // xUtils fills the four holder fields from their @ViewInject ids, and the holder is
            // then stored in the tag.
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }

        // company holds the company bean for this row.
        FamousCompanyBean company = selectedBeans.get(position);
        viewHoder.mName.setText(company.getName());
        // The view named for the full name receives the company's address.
        viewHoder.mAllName.setText(company.getAddress());
        // The three values are joined with tabs, e.g. size 100, 5 jobs, property "P" gives
        // "100人以上\t5在招岗位\tP".
        viewHoder.mInfo.setText(company.getCompany_size() + "人以上\t" + company.getJob_number() + "在招岗位\t" + company.getProperty());
        // The logo is requested on every bind, so a recycled row is pointed at this company's
        // image.
        loadImageUrl(company.getLogo(), viewHoder.mLogo);
        return view;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_enterprise_logo)
        ImageView mLogo;
        @ViewInject(R.id.id_item_enterprise_name)
        TextView mName;
        @ViewInject(R.id.id_item_enterprise_all_name)
        TextView mAllName;
        @ViewInject(R.id.id_item_enterprise_info)
        TextView mInfo;
    }
}
