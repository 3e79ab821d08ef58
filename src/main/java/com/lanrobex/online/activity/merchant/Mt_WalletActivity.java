/*
 * Shows the merchant wallet screen with two exits: the title bar's 账单明细 action opens
 * Mt_BillActivity, and the recharge view opens Mt_RechargeActivity.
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
 * 商家-我的钱包
 */

@ContentView(R.layout.mt_activity_wallet)
public class Mt_WalletActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("我的钱包");
        // Runs after super.initView so that mTitleLayout is set up. The listener goes on whatever
        // setRightText returns.
        mTitleLayout.setRightText("账单明细").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入账单明细界面
                ActivityUtil.switchTo(mActivity, Mt_BillActivity.class);
            }
        });
    }


    /**
     * xUtils binds only the recharge view to this method. The id check means any id added to the
     * annotation later does nothing until it gets its own branch.
     */
    @Event(R.id.id_mt_activity_wallet_recharge)
    private void onClick(View view) {
        if (view.getId() == R.id.id_mt_activity_wallet_recharge) {
            ActivityUtil.switchTo(mActivity, Mt_RechargeActivity.class);
        }

    }
}
