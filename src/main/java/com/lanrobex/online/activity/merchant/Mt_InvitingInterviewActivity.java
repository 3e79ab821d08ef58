/*
 * Shows the interview-invitation screen with its title set. xUtils routes clicks on the location
 * view to onClick, where a switch on the view id picks the handler.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.mt_activity_inviting_interview)
public class Mt_InvitingInterviewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("邀请面试");
    }

    @Event({R.id.id_mt_activity_screen_location})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_mt_activity_screen_location:

                break;
        }
    }
}
