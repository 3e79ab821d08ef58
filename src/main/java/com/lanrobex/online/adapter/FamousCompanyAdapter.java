/*
 * Adapts a list of FamousCompanyBean entries into rows from the item_famous_company layout. Each
 * row shows a logo and a name, with the background image loaded through the base adapter's rounded
 * loader. The holder is injected once per inflated row and reused from the tag when the row is
 * recycled.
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

/**
 * 名企列表
 */
public class FamousCompanyAdapter extends SalaryBaseAdapter {

    private List<FamousCompanyBean> companyBeans;

    /**
     * The list comes before the Context here, the reverse of the other adapters in this package.
     */
    public FamousCompanyAdapter(List<FamousCompanyBean> companyBeans, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder = null;
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_famous_company, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        FamousCompanyBean bean = companyBeans.get(position);
        // The logo goes through the plain URL loader of the base adapter into mLogo.
        loadImageUrl(bean.getLogo(),hoder.mLogo);
        hoder.mName.setText(bean.getName());
        // The background uses the rounded variant, given the bean's background URL, two fixed
        // numeric arguments and the bg view.
        loadRoundImageUrl(bean.getBackground_img(),20,3,hoder.bg);

        return convertView;
    }

    /**
     * Three views are bound by id through xUtils: the logo, the name and the background.
     */
    class ViewHoder {
        @ViewInject(R.id.id_item_famous_company_logo)
        private ImageView mLogo;

        @ViewInject(R.id.id_item_famous_company_name)
        private TextView mName;

        @ViewInject(R.id.id_item_famous_company_bg)
        private ImageView bg;
    }

}
