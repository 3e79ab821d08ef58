/*
 * Adapts StaffBean items to ListView rows inflated from mt_item_staff, injecting a per-row holder
 * with xUtils. Mt_StaffAcitiviy uses it to show the staff list.
 */
package com.lanrobex.online.activity.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.bean.StaffBean;
import com.lanrobex.online.base.SalaryBaseAdapter;

import java.util.List;

import org.xutils.x;

public class StaffAdapter extends SalaryBaseAdapter {
    /**
     * Kept by reference, so it is the same list object the caller passed in. A null list makes
     * getCount throw, and getItem(i) needs i within 0..size-1.
     */
    private List<StaffBean> staffBeans;

    public StaffAdapter(Context context, List<StaffBean> list) {
        super(context);
        this.staffBeans = list;
    }

    @Override
    public int getCount() {
        return staffBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return staffBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions; for the five-item list the ids run 0 to 4.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is inflated and injected only when there is none to recycle. A reused view gets
        // its holder back from the tag, and position i is not read in either branch.
        if (view == null) {
            ViewHoder hoder = new ViewHoder();
            view = mInflater.inflate(R.layout.mt_item_staff, null);
            x.view().inject(hoder, view);
            view.setTag(hoder);
        } else {
            ViewHoder hoder = (ViewHoder) view.getTag();
        }
        return view;
    }

    class ViewHoder {

    }
}
