/*
 * Lists city names, one item_city row each. Unlike the other adapters it finds the row's text view
 * with findViewById instead of xUtils injection, then keeps the holder in the row's tag so
 * recycled rows skip the lookup.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.CityBean;

import java.util.List;

public class CityAdapter extends SalaryBaseAdapter {
    private List<CityBean> cityBeans;

    /**
     * The list is kept by reference, not copied.
     */
    public CityAdapter(Context context, List<CityBean> cityBeans) {
        super(context);
        this.cityBeans = cityBeans;
    }

    @Override
    public int getCount() {
        return cityBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return cityBeans.get(position);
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
            view = mInflater.inflate(R.layout.item_city, null);
            // The lookup runs only once per inflated row; recycled rows take the holder from their
            // tag.
            viewHoder.mCity = view.findViewById(R.id.id_item_city);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }
        CityBean cityBean = cityBeans.get(position);
        // Each bind rewrites the text, so a recycled row never shows the previous city.
        viewHoder.mCity.setText(cityBean.getCity());
        return view;
    }

    class ViewHoder {
        TextView mCity;
    }
}
