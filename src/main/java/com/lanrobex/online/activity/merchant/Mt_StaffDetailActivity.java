/*
 * Shows a staff member's detail screen; it only passes the 员工详情 heading to the base initView and
 * reads no intent data.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 商家-员工详情
 */

@ContentView(R.layout.mt_activity_staff_detail)
public class Mt_StaffDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("员工详情");
    }

}
