/*
 * Shows a position's detail screen under a fixed title and, when its change button is pressed,
 * opens Mt_ChangePostActivity through ActivityUtil.switchToResult.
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

@ContentView(R.layout.mt_activity_position_detail)
public class Mt_PositionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("职位详情");
    }

    @Event({R.id.id_mt_activity_position_detail_change_btn})
    private void onClick(View v) {
        // The id check repeats the @Event filter, so more buttons can be added to the annotation
        // and branched on here.
        if (v.getId() == R.id.id_mt_activity_position_detail_change_btn) {
            Intent intent = new Intent(mContext, Mt_ChangePostActivity.class);
            // Passes mActivity as the starting activity and 200 as the code argument.
            ActivityUtil.switchToResult(mActivity, intent, 200);
        }
    }
}
