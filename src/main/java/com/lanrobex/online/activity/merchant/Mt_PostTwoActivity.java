/*
 * Middle step of the posting flow. Its next button opens Mt_PostThreeActivity. When that screen
 * returns RESULT_CODE for request code 200, this one forwards the same code to Mt_PostOneActivity
 * and closes, so one commit unwinds the whole chain.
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

@ContentView(R.layout.mt_activity_post_two)
public class Mt_PostTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("");
    }

    @Event({R.id.id_mt_activity_post_two_next})
    private void onClick(View v) {
        if (v.getId() == R.id.id_mt_activity_post_two_next){
            Intent intent = new Intent(mActivity, Mt_PostThreeActivity.class);
            ActivityUtil.switchToResult(mActivity,intent,200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Mt_PostThreeActivity.RESULT_CODE){
            // Relaying the code is what lets Mt_PostOneActivity close too; any other result, such
            // as a back press, keeps this screen open.
            setResult(Mt_PostThreeActivity.RESULT_CODE);
            finish();
        }
    }
}
