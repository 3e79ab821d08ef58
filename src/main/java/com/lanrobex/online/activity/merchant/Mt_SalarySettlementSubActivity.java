/*
 * Shows the 结算薪资 screen, whose commit button moves the merchant on to
 * Mt_SalarySettlementPaySuccesActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.ActivityUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 商家-结算薪资
 */

@ContentView(R.layout.mt_activity_salary_settlement_sub)
public class Mt_SalarySettlementSubActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
       super.initView("结算薪资");
    }

    /**
     * Clicks on the commit view reach this method through xUtils. No payment call is made here;
     * the click only switches to the success screen.
     */
    @Event(R.id.id_mt_activity_salary_settlement_sub_coommit)
    private void onClick(View view) {
        if(view.getId() == R.id.id_mt_activity_salary_settlement_sub_coommit){
            ActivityUtil.switchTo(mActivity, Mt_SalarySettlementPaySuccesActivity.class);
        }
    }
}
