/*
 * Adapts a list of MenuBean entries into menu cells from item_menu, each with an image loaded from
 * the bean's URL and a title. An injected ViewHoder is kept in the row tag so recycled cells skip
 * the view lookup.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.MenuBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 菜单
 */
public class MenuAdapter extends SalaryBaseAdapter {

    private List<MenuBean> menuBeans;

    public MenuAdapter(Context context, List<MenuBean> menuBeans) {
        super(context);
        this.menuBeans = menuBeans;
    }

    @Override
    public int getCount() {
        // The row count is just the size of the caller's list, held by reference.
        return menuBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return menuBeans.get(position);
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
            convertView = mInflater.inflate(R.layout.item_menu, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        MenuBean bean = menuBeans.get(position);
        String image = bean.getImage();
        String name = bean.getName();
        // The image string is passed as-is to the base adapter's URL loader into mImage.
        loadImageUrl(image,hoder.mImage);
        hoder.mTitle.setText(name);

        return convertView;
    }

    class ViewHoder {
        /**
         * The ids here use the ic_ prefix, so they must match the ids in item_menu.
         */
        @ViewInject(R.id.ic_item_menu_image)
        private ImageView mImage;

        @ViewInject(R.id.ic_item_menu_title)
        private TextView mTitle;
    }

}
