/*
 * Lists saved companies, showing each one's logo, name and a line of city and open-job count. Rows
 * reuse a recycled view and its tagged holder, and new rows are inflated and filled by xUtils
 * injection. The logo is loaded by the base adapter's loadImageUrl.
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

public class CollectionCompanyAdapter extends SalaryBaseAdapter {
    private List<FamousCompanyBean> companyBeans;


    public CollectionCompanyAdapter(Context context, List<FamousCompanyBean> companyBeans) {
        super(context);
        this.companyBeans = companyBeans;
    }

    @Override
    public int getCount() {
        return companyBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return companyBeans.get(position);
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
            // The holder is kept in the tag so that later binds of this row skip injection.
            view = mInflater.inflate(R.layout.item_collection_company, null);
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }
        FamousCompanyBean bean = companyBeans.get(position);
        viewHoder.mName.setText(bean.getName());
        // City and job count are joined with " | " and followed by a fixed suffix, e.g. city
        // "Shanghai" with 12 jobs gives "Shanghai | 12个在招岗位".
        viewHoder.mInfo.setText(bean.getCityName() + " | " + bean.getJob_number() + "个在招岗位");
        // The logo is requested on every bind, so a recycled row is pointed at the new company's
        // image.
        loadImageUrl(bean.getLogo(), viewHoder.mLogo);
        return view;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_collection_company_logo)
        ImageView mLogo;
        @ViewInject(R.id.id_item_collection_company_name)
        TextView mName;
        @ViewInject(R.id.id_item_collection_company_info)
        TextView mInfo;
    }
}
