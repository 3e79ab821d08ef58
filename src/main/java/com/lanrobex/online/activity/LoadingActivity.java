/*
 * Shows the launch screen for two seconds and then routes the user. If the guide flag for the
 * current BaseConfig.version is not set, it opens the guide. Otherwise it opens main when logged
 * in, or login when not, and then closes itself.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.utils.StartActUtils;

/**
 * Description:启动页
 * <p>
 */
public class LoadingActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        // The delay runs on this thread's looper, so run() executes on the main thread after 2000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back before the delay ends leaves the app; nothing opens then.
                if (isFinishing()) return;
                // 引导页是否已看过的标记按版本号区分
                if (preferences.getBoolean("isShowGuide"+ BaseConfig.version, false)) {
                    if (isLogin()) {
                        StartActUtils.openMain(mActivity);
                    } else {
                        StartActUtils.openLogin(mActivity);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, GuideActivity.class);
                    startActivity(intent);
                }

                // Finishing after starting the next screen keeps the launch screen out of the back
                // stack, so Back from there does not return here.
                finish();
            }
        }, 2000);
    }

}
