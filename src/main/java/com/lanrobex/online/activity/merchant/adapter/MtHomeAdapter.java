/*
 * Adapts a list of TalentResumeBean items to ListView rows inflated from item_mt_home_resume.
 */
package com.lanrobex.online.activity.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.bean.TalentResumeBean;
import com.lanrobex.online.base.SalaryBaseAdapter;

import java.util.List;

public class MtHomeAdapter extends SalaryBaseAdapter {
    /**
     * The caller's list is kept by reference, not copied. getCount and getItem read it directly,
     * so a null list throws and getItem needs 0 <= i < size.
     */
    private List<TalentResumeBean> resumeBeans;

    public MtHomeAdapter(Context context , List<TalentResumeBean> list) {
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
        // The row position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when the ListView has no recycled view to reuse. No item data is
        // written into the row in either branch.
        if(view == null){
            ViewHoder hoder = new ViewHoder();
            view = mInflater.inflate(R.layout.item_mt_home_resume,null);
            view.setTag(hoder);
        }else{
            ViewHoder hoder = (ViewHoder) view.getTag();
        }
        return view;
    }
    class ViewHoder{

    }
}
