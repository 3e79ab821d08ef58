/*
 * Shows the recharge screen with a theme-coloured title bar, a white back icon and white title
 * text, and opens a PaymentListDialog when the recharge button is pressed.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.widget.PaymentListDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.mt_activity_recharge)
public class Mt_RechargeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("充值");
        // These calls run after super.initView, so they override whatever look the base title
        // setup gave mTitleLayout.
        mTitleLayout.setBackgroundColor(getNewColor(R.color.colorTheme));
        mTitleLayout.setBackImageView(R.mipmap.ic_back_white);
        mTitleLayout.getCenterTextView().setTextColor(getNewColor(R.color.white));
    }

    @Event({R.id.id_mt_activity_recharge_recharge})
    private void onClick(View v){
        if (v.getId() == R.id.id_mt_activity_recharge_recharge){
            // A new dialog is built on every press.
            new PaymentListDialog(mContext).show();
        }
    }
}
