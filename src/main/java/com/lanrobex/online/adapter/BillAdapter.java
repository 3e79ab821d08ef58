/*
 * Lists bill records, one item_bill row each, showing explanation, time, amount and type. Rows
 * reuse a recycled view and its tagged holder when one is given, and otherwise are inflated and
 * filled by xUtils injection.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BillBean;
import com.lanrobex.online.base.SalaryBaseAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BillAdapter extends SalaryBaseAdapter {
    private List<BillBean> billBeans;

    public BillAdapter(Context context, List<BillBean> billBeans) {
        super(context);
        this.billBeans = billBeans;
    }

    @Override
    public int getCount() {
        return billBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return billBeans.get(position);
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
            // A new row gets a new holder whose fields xUtils fills from the @ViewInject ids, and
            // the holder is kept in the row's tag for reuse.
            view = mInflater.inflate(R.layout.item_bill, null);
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }
        BillBean billBean = billBeans.get(position);
        viewHoder.mExplan.setText(billBean.getExplain());
        viewHoder.mAddTime.setText(billBean.getAdd_time());
        viewHoder.mSalary.setText(billBean.getSalary());
        // The type name is shown inside 【】 brackets, e.g. a type "X" shows as 【X】.
        viewHoder.mTypeName.setText("【" + billBean.getType_name() + "】");
        return view;
    }

    /**
     * Holder for one row's four text views.
     */
    class ViewHoder {
        @ViewInject(R.id.id_item_bill_type_name)
        TextView mTypeName;
        @ViewInject(R.id.id_item_bill_explain)
        TextView mExplan;
        @ViewInject(R.id.id_item_bill_salary)
        TextView mSalary;
        @ViewInject(R.id.id_item_bill_add_time)
        TextView mAddTime;
    }
}
