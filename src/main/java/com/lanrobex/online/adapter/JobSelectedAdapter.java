/*
 * Builds one job listing row per JobSelectedBean in the item_job_selected layout. The row has a
 * title, posting time, salary, a flow of welfare tags, and a summary line joined from city,
 * address, experience and education. It also has a company block with a name and logo. The bean's
 * type switches the time, tag flow and company container on or off. The company name and logo
 * depend separately on whether the bean carries a company.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.FlowViewUtils;
import com.lanrobex.online.widget.FlowLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 精选工作
 */
public class JobSelectedAdapter extends SalaryBaseAdapter {

    private List<JobSelectedBean> selectedBeans;

    /**
     * The list comes before the Context here.
     */
    public JobSelectedAdapter(List<JobSelectedBean> selectedBeans, Context context) {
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
            convertView = mInflater.inflate(R.layout.item_job_selected, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        JobSelectedBean bean = selectedBeans.get(position);

        int type = bean.getType();

        // Type 0 shows the time, the welfare flow and the company container; type 2 hides all
        // three.
        if (type == 0) {
            hoder.mJobTime.setVisibility(View.VISIBLE);
            hoder.mFlow.setVisibility(View.VISIBLE);
            hoder.mCompay.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            hoder.mJobTime.setVisibility(View.GONE);
            hoder.mFlow.setVisibility(View.GONE);
            hoder.mCompay.setVisibility(View.GONE);
        }
        // The time text is still set when type 2 hides its view, so a recycled row switching back
        // to type 0 shows current data.
        hoder.mTitle.setText(bean.getTitle());
        hoder.mJobTime.setText(bean.getAdd_time());
        hoder.mSalary.setText(bean.getSalary());

        // A null welfare becomes "", so the welfare can be split on commas into one tag per item
        // and shows none when absent; for example, "a,b" gives two tags.
        String welfare = bean.getWelfare() == null ? "" : bean.getWelfare();
        String city_name = bean.getCity_name();
        String address = bean.getAddress();
        String work_year = bean.getWork_year();
        String education = bean.getEducation();

        // Each non-empty part gets a trailing "|" separator, so empty parts vanish without leaving
        // a doubled separator.
        city_name = TextUtils.isEmpty(city_name) ? "" : city_name + "|";
        address = TextUtils.isEmpty(address) ? "" : address + "|";
        // The experience and education parts are prefixed with 经验 and 学历.
        work_year = TextUtils.isEmpty(work_year) ? "" : "经验" + work_year + "|";
        // Education gets no trailing separator; for example, city "A", empty address, work_year
        // "3" and education "B" give "A|经验3|学历B".
        education = TextUtils.isEmpty(education) ? "" : "学历" + education;


        // The comma-separated welfare pieces go to FlowViewUtils together with the row's
        // FlowLayout and mContext.
        FlowViewUtils.getTextView(welfare.split(","), mContext, hoder.mFlow);

        hoder.mWelfare.setText(city_name + address + work_year + education);

        FamousCompanyBean companyBean = bean.getCompanyBean();

        // A non-null company shows its name and logo; otherwise both are hidden, so a recycled row
        // does not keep the previous company.
        if (null != companyBean) {
            hoder.mCompayName.setVisibility(View.VISIBLE);
            hoder.mCompayLogo.setVisibility(View.VISIBLE);
            hoder.mCompayName.setText(companyBean.getName());
            loadImageUrl(companyBean.getLogo(), hoder.mCompayLogo);
        } else {
            hoder.mCompayName.setVisibility(View.GONE);
            hoder.mCompayLogo.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Every field is bound by id through xUtils when the row is first inflated.
     */
    class ViewHoder {
        @ViewInject(R.id.id_item_job_selected_title)
        private TextView mTitle;

        @ViewInject(R.id.id_item_job_selected_time)
        private TextView mJobTime;

        @ViewInject(R.id.id_item_job_selected_commpay_salary)
        private TextView mSalary;

        @ViewInject(R.id.id_item_job_selected_welfare)
        private TextView mWelfare;

        @ViewInject(R.id.id_item_job_selected_flow)
        private FlowLayout mFlow;

        /**********公司信息*************/

        @ViewInject(R.id.id_item_job_selected_compay)
        private LinearLayout mCompay;

        @ViewInject(R.id.id_item_job_selected_commpay_logo)
        private ImageView mCompayLogo;

        @ViewInject(R.id.id_item_job_selected_commpay_name)
        private TextView mCompayName;

    }

}
