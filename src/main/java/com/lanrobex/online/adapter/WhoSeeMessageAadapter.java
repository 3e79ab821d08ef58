/*
 * Shows the companies in a list of WhoSeeMessageBean entries as swipeable rows. Each new row wraps
 * the item_who_see_message content view and an adapter_textview right-hand view in a
 * SwipeItemLayout, and the holder is injected against that whole layout. Tapping delete hands the
 * bound company id back to the hosting WhoSeeMessageActivity, which does the removal.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.WhoSeeMessageActivity;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.WhoSeeMessageBean;
import com.lanrobex.online.widget.SwipeItemLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WhoSeeMessageAadapter extends SalaryBaseAdapter {

    private List<WhoSeeMessageBean> messageBeans;

    public WhoSeeMessageAadapter(Context context, List<WhoSeeMessageBean> messageBeans) {
        super(context);
        this.messageBeans = messageBeans;
    }

    @Override
    public int getCount() {
        return messageBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return messageBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;

        if (convertView == null) {
            hoder = new ViewHoder();

            View contentView = mInflater.inflate(R.layout.item_who_see_message, null);

            View rightView = mInflater.inflate(R.layout.adapter_textview, null);

            // The two null arguments are passed straight to SwipeItemLayout. Injection below runs
            // on this wrapper rather than on the content view alone, so the lookup covers every
            // view the wrapper holds.
            convertView = new SwipeItemLayout(contentView, rightView, null, null);

            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // The bean is final so the anonymous listener can capture it. Because the listener is set
        // again on every bind, a recycled row deletes the company it shows now, not the one it
        // first held.
        final WhoSeeMessageBean bean = messageBeans.get(position);
        hoder.mName.setText(bean.getName());
        hoder.mTime.setText(bean.getAdd_time());
        // loadImageUrl comes from the parent adapter and takes the logo string as given.
        loadImageUrl(bean.getLogo(), hoder.mLogo);

        // The click casts mContext to WhoSeeMessageActivity, so this adapter must be built with
        // that activity as its context or a tap throws ClassCastException.
        hoder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WhoSeeMessageActivity) mContext).onDelete(bean.getCompany_id());
            }
        });
        return convertView;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_who_see_message_logo)
        ImageView mLogo;
        @ViewInject(R.id.id_item_who_see_message_name)
        TextView mName;
        @ViewInject(R.id.id_item_who_see_message_time)
        TextView mTime;
        /**
         * This id belongs to a different layout's naming than the other three fields.
         */
        @ViewInject(R.id.item_my_favorites_adapter_delete)
        TextView mDelete;
    }
}
