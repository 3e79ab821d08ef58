/*
 * Adapts a list of MessageBean system messages into rows with a title, time, content and an icon.
 * The bean's type selects the icon source: type 0 uses a drawable resource id from the bean, and
 * type 1 loads the logo URL of the bean's company. Rows are recycled through an injected ViewHoder
 * stored in the tag.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.MessageBean;
import com.lanrobex.online.base.SalaryBaseAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 系统消息
 */
public class SystemMessageAdapter extends SalaryBaseAdapter {

    /**
     * Kept by reference; its size is the row count.
     */
    private List<MessageBean> beanList;

    public SystemMessageAdapter(Context context, List<MessageBean> beanList) {
        super(context);
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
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
            convertView = mInflater.inflate(R.layout.item_system_message, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        MessageBean bean = beanList.get(position);

        // Appending "" turns each value into a String before setText.
        hoder.mTitle.setText(bean.getTitle() + "");
        hoder.mTime.setText(bean.getAddTime() + "");
        hoder.mContent.setText(bean.getContent() + "");

        switch (bean.getType()) {
            case 0:
                // For type 0, getDrawable is used as a resource id for setImageResource.
                hoder.mImage.setImageResource(bean.getDrawable());
                break;
            case 1:
                // Type 1 requires getCompanyBean to be non-null, because its logo URL is read
                // directly.
                loadImageUrl(bean.getCompanyBean().getLogo(),hoder.mImage);
                break;
        }

        return convertView;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_system_message_title)
        private TextView mTitle;

        @ViewInject(R.id.id_item_system_message_time)
        private TextView mTime;

        @ViewInject(R.id.id_item_system_message_content)
        private TextView mContent;

        /**
         * The icon view filled by either branch of the type switch.
         */
        @ViewInject(R.id.id_item_system_message_image)
        private ImageView mImage;
    }

}
