/*
 * Lists bank cards in rows that swipe to show a delete button. Each new row wraps the
 * item_bank_car content view and an adapter_textview action view in a SwipeItemLayout; a click on
 * the action view hands the card's id to the hosting BankCarActivity's onDelete.
 */
package com.lanrobex.online.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.BankCarActivity;
import com.lanrobex.online.base.SalaryBaseAdapter;
import com.lanrobex.online.bean.BankBean;
import com.lanrobex.online.widget.SwipeItemLayout;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The Context passed in must be a BankCarActivity, because the delete click casts mContext to it.
 */
public class BankCarAdapter extends SalaryBaseAdapter {

    private List<BankBean> bankBeans;

    public BankCarAdapter(Context context, List<BankBean> bankBeans) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder = null;
        View view = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            View contentView = mInflater.inflate(R.layout.item_bank_car, null);
            View rightView = mInflater.inflate(R.layout.adapter_textview, null);
            // Content view on the left, action view on the right; the holder is injected from this
            // wrapper, not from either inflated view.
            view = new SwipeItemLayout(contentView, rightView, null, null);
            x.view().inject(viewHoder, view);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
            view = convertView;
        }
        final BankBean bankBean = bankBeans.get(position);
        viewHoder.mBankNum.setText(bankBean.getAccount());
        viewHoder.mBankName.setText(bankBean.getBank_name());
        // The listener is set again on every bind so that a recycled row deletes the bean now at
        // this position, not the one it showed before.
        viewHoder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the bean captured for this bind.
                String bank_id = bankBean.getId();
                ((BankCarActivity) mContext).onDelete(bank_id);
            }
        });
        return view;
    }

    class ViewHoder {
        @ViewInject(R.id.id_item_bank_num)
        TextView mBankNum;
        @ViewInject(R.id.id_item_bank_name)
        TextView mBankName;
        @ViewInject(R.id.item_my_favorites_adapter_delete)
        TextView mDelete;
    }
}
