/*
 * First step of a three-screen posting flow. Its next button opens Mt_PostTwoActivity. When the
 * chain later reports Mt_PostThreeActivity.RESULT_CODE under request code 200, this screen passes
 * the same code on to its own caller and closes.
 */
package com.lanrobex.online.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.ActivityUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.mt_activity_post_one)
public class Mt_PostOneActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("发布职位");
    }

    @Event({R.id.id_mt_activity_post_one_next})
    private void onClick(View v) {
        if (v.getId() == R.id.id_mt_activity_post_one_next) {
            Intent intent = new Intent(mActivity, Mt_PostTwoActivity.class);
            ActivityUtil.switchToResult(mActivity,intent,200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. The request code ties the reply to the launch in onClick, and
        // any other result code, such as the one a plain back press gives, leaves this screen
        // open.
        if (requestCode == 200 && resultCode == Mt_PostThreeActivity.RESULT_CODE){
            // setResult comes before finish so the caller receives the code.
            setResult(Mt_PostThreeActivity.RESULT_CODE);
            finish();
        }
    }
}
