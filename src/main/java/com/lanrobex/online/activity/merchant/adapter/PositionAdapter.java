/*
 * Adapts JobSelectedBean items to ListView rows built from mt_item_position. Each new row gets a
 * holder that xUtils fills from the row's views.
 */
package com.lanrobex.online.activity.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.JobSelectedBean;

import java.util.List;

import org.xutils.x;

public class PositionAdapter extends SalaryBaseAdapter {
    /**
     * Held by reference, not copied. getCount calls size() on it, so the list must not be null,
     * and getItem(i) needs i within 0..size-1.
     */
    private List<JobSelectedBean> resumeBeans;

    public PositionAdapter(Context context , List<JobSelectedBean> list) {
        super(context);
        this.resumeBeans = list;
    }
    @Override
    public int getCount() {
        return resumeBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return resumeBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions; with three items they are 0, 1 and 2, whatever the beans hold.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // For a fresh row, the layout is inflated, xUtils injects the holder's annotated fields
        // from that view, and the holder is stored as the tag. A recycled row already carries its
        // holder, so views are not looked up again.
        if(view == null){
            ViewHoder hoder = new ViewHoder();
            view = mInflater.inflate(R.layout.mt_item_position,null);
            x.view().inject(hoder,view);
            view.setTag(hoder);
        }else{
            ViewHoder hoder = (ViewHoder) view.getTag();
        }
        return view;
    }
    class ViewHoder{

    }
}
