/*
 * Shows the settlement detail screen (结算详情), whose one bound button opens
 * Mt_SalarySettlementSubActivity to settle the salary.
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
 * 商家-薪资结算详情
 */

@ContentView(R.layout.mt_activity_salary_settlement_detail)
public class Mt_SalarySettlementDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
       super.initView("结算详情");
    }

    /**
     * xUtils routes clicks on the listed id to this private method. The id check repeats that
     * binding, so another id added to the annotation needs its own branch.
     */
    @Event(R.id.id_mt_activity_salary_settlement_detail_btn)
    private void onClick(View view) {
        if(view.getId() == R.id.id_mt_activity_salary_settlement_detail_btn){
            ActivityUtil.switchTo(mActivity, Mt_SalarySettlementSubActivity.class);
        }
    }
}
