/*
 * Shows an enterprise-certification info screen whose layout is inflated through the xUtils
 * @ContentView annotation. onCreate calls initView, which only passes the title to BaseActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_mt_auth_info)
public class Mt_AuthInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("企业认证");
    }
}
