/*
 * Shows the about-us screen. The layout comes from the ContentView annotation, and initView only
 * sets the title through the base class, so no data is loaded or handled here.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * @Package com.lanrobex.online.activity
 * @Description: 关于我们
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("关于我们");
    }
}
