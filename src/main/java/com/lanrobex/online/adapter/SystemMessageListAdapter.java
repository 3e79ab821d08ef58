/*
 * Binds a list of MessageBean items to list rows. Each new row inflates item_system_message_list
 * once, xUtils fills a ViewHoder from the row's view ids, and the holder is stored in the row's
 * tag so that recycled rows skip inflation and lookup. Every field is joined to an empty string
 * before display, so a null value shows as the text "null" instead of throwing.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.MessageBean;
import com.lanrobex.online.base.SalaryBaseAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SystemMessageListAdapter extends SalaryBaseAdapter {

    private List<MessageBean> messageBeans;

    /**
     * The list is stored by reference, not copied, so the caller's later edits show up after the
     * adapter is told its data changed.
     */
    public SystemMessageListAdapter(Context context, List<MessageBean> messageBeans) {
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
        // The row id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder hoder = null;

        // A null convertView means the list has no row to recycle, so a new row is built and its
        // holder is attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            hoder = new ViewHoder();
            convertView = mInflater.inflate(R.layout.item_system_message_list, null);
            x.view().inject(hoder, convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        MessageBean bean = messageBeans.get(position);

        // Both the status-name view and the title view are filled from getTitle().
        hoder.mStatusName.setText("" + bean.getTitle());
        hoder.mTitle.setText("" + bean.getTitle());
        hoder.mAddTime.setText("" + bean.getAdd_time());
        hoder.mContent.setText("" + bean.getContent());
        return convertView;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_system_message_list_status_name)
        TextView mStatusName;
        @ViewInject(R.id.id_item_system_message_list_title)
        TextView mTitle;
        @ViewInject(R.id.id_item_system_message_list_add_time)
        TextView mAddTime;
        @ViewInject(R.id.id_item_system_message_list_content)
        TextView mContent;
    }
}
