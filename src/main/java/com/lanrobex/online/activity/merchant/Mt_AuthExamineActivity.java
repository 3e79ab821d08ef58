/*
 * Shows the enterprise-certification review screen that Mt_AuthActivity's submit button opens. The
 * layout comes from the xUtils @ContentView annotation, and initView only sets the title.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.mt_activity_auth_examine)
public class Mt_AuthExamineActivity extends BaseActivity {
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
