/*
 * Lists job applications, showing for each the job title, status, salary, time, welfare tags and a
 * combined address line. The job data comes from each DeliveryBean's nested job detail. The two
 * row buttons are set by the DeliveryHelper passed in, which receives the row's holder and bean on
 * every bind. Rows reuse a recycled view and its tagged holder, and new rows are inflated and
 * filled by xUtils injection.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.DeliveryBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.DeliveryHelper;
import com.lanrobex.online.utils.FlowViewUtils;
import com.lanrobex.online.widget.FlowLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeliveryAdapter extends SalaryBaseAdapter {

    private List<DeliveryBean> deliveryBeans;
    /**
     * Supplied by the caller and used on every bind to set the two buttons' text.
     */
    private DeliveryHelper helper;

    public DeliveryAdapter(Context context, List<DeliveryBean> deliveryBeans, DeliveryHelper helper) {
        super(context);
        this.deliveryBeans = deliveryBeans;
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return deliveryBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return deliveryBeans.get(position);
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
            view = mInflater.inflate(R.layout.item_delivery, null);
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }
        DeliveryBean bean = deliveryBeans.get(position);
        // Every field below except status and time comes from this nested job detail, so it must
        // be present for each bean.
        JobSelectedBean jobDatail = bean.getJob_detail();
        viewHoder.mJobName.setText(jobDatail.getTitle());
        viewHoder.mStatusName.setText(bean.getStatus_name());
        viewHoder.mJobSalary.setText(jobDatail.getSalary());
        viewHoder.mJobTime.setText(bean.getAdd_time());

        // A null welfare becomes "", so split never gets null and no tag is shown. For example,
        // "五险一金,双休" yields two tags.
        String welfare = jobDatail.getWelfare() == null ? "" : jobDatail.getWelfare();
        String city_name = jobDatail.getCity_name();
        String address = jobDatail.getAddress();
        String work_year = jobDatail.getWork_year();
        String education = jobDatail.getEducation();

        // Each non-empty part before education gets a trailing "|" and the work year a "经验"
        // prefix; empty parts vanish. E.g. city "A", empty address, year "3年", education "本科"
        // gives "A|经验3年|本科".
        String thirsCity = (TextUtils.isEmpty(city_name)) ? "" : city_name + "|";
        String thirsAddress = (TextUtils.isEmpty(address)) ? "" : address + "|";
        String thirsYear = (TextUtils.isEmpty(work_year)) ? "" : "经验" + work_year + "|";
        String thirsEducation = (TextUtils.isEmpty(education)) ? "" : "" + education;


        // The welfare pieces are handed to FlowViewUtils together with this row's FlowLayout.
        FlowViewUtils.getTextView(welfare.split(","), mContext, viewHoder.mJobFlow);
        viewHoder.mJobAddress.setText(thirsCity + thirsAddress + thirsYear + thirsEducation);
        // Runs last so the helper sees a row whose other fields are already filled for this bean.
        helper.setBtntext(viewHoder, bean);
        return view;
    }


    /**
     * Public, with public fields, because DeliveryHelper in the utils package receives it and
     * reaches its views such as the two buttons.
     */
    public class ViewHoder {
        @ViewInject(R.id.id_item_delivery_job_name)
        public TextView mJobName;
        @ViewInject(R.id.id_item_delivery_status_name)
        public TextView mStatusName;
        @ViewInject(R.id.id_item_delivery_job_address)
        public TextView mJobAddress;
        @ViewInject(R.id.id_item_delivery_job_salary)
        public TextView mJobSalary;
        @ViewInject(R.id.id_item_delivery_job_time)
        public TextView mJobTime;
        @ViewInject(R.id.id_item_delivery_btn_left)
        public TextView mBtnLeft;
        @ViewInject(R.id.id_item_delivery_btn_right)
        public TextView mBtnRight;
        @ViewInject(R.id.id_item_delivery_job_flow)
        public FlowLayout mJobFlow;
    }
}
