/*
 * Confirms a finished salary payment; the title bar's 完成 action returns the merchant to the main
 * screen through StartActUtils.openMtMain.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.StartActUtils;

import org.xutils.view.annotation.ContentView;

/**
 * 商家-支付成功
 */

@ContentView(R.layout.mt_activity_salary_settlement_pay_succes)
public class Mt_SalarySettlementPaySuccesActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("支付成功");
        // The listener is set on the object setRightText returns. finish() after opening the main
        // screen takes this page off the back stack, so Back does not return to it.
        mTitleLayout.setRightText("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActUtils.openMtMain(mActivity);
                finish();
            }
        });
    }
}
