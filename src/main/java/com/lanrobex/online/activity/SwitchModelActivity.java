/*
 * Shows the activity_switch_model layout and passes its title text to BaseActivity.initView. The
 * class has no other behavior of its own.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_switch_model)
public class SwitchModelActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("切换身份");
    }
}
