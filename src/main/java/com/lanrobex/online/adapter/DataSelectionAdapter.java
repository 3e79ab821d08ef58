/*
 * Lists the values of SelectDataBean entries, one item_data_selection row each, for picking a
 * value. Rows reuse a recycled view and its tagged holder, and new rows are inflated and filled by
 * xUtils injection.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.base.SelectDataBean;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DataSelectionAdapter extends SalaryBaseAdapter {

    /**
     * The field is typed as ArrayList, so callers must pass that class, not any List.
     */
    private ArrayList<SelectDataBean> dataBeans;

    public DataSelectionAdapter(Context context, ArrayList<SelectDataBean> dataBeans) {
        super(context);
        this.dataBeans = dataBeans;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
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
            view = mInflater.inflate(R.layout.item_data_selection, null);
            // xUtils fills mSelect from its @ViewInject id; the holder then rides in the row's
            // tag.
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }

        SelectDataBean dataBean = dataBeans.get(position);
        // Only the bean's value is shown; any other bean fields are not used.
        viewHoder.mSelect.setText(dataBean.getValue());
        return view;
    }


    class ViewHoder {
        @ViewInject(R.id.id_item_data_selection_text)
        TextView mSelect;
    }
}
