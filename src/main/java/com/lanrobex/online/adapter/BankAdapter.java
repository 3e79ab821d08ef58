/*
 * Lists bank entries, showing each one's account and bank name in an item_bank row. getView reuses
 * a recycled row when one is given, and otherwise inflates a new row, fills its holder by xUtils
 * injection and stores the holder in the row's tag.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.BankBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BankAdapter extends SalaryBaseAdapter {

    /**
     * The list is kept by reference, so changes the caller makes to it show after the adapter is
     * notified.
     */
    private List<BankBean> bankBeans;

    public BankAdapter(Context context, List<BankBean> bankBeans) {
        super(context);
        this.bankBeans = bankBeans;
    }

    @Override
    public int getCount() {
        return bankBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return bankBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        View view = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            view = mInflater.inflate(R.layout.item_bank, null);
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            // A recycled row already carries its holder in its tag, so no lookup by id is needed.
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }
        BankBean bankBean = bankBeans.get(position);
        viewHoder.mBankCar.setText(bankBean.getAccount());
        viewHoder.mBankName.setText(bankBean.getBank_name());
        return view;
    }


    class ViewHoder {
        @ViewInject(R.id.id_item_bank_num)
        TextView mBankCar;
        @ViewInject(R.id.id_item_bank_name)
        TextView mBankName;
    }
}
