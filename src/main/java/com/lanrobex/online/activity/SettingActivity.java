/*
 * Shows the settings screen. It displays the current cache size on open, and one click handler
 * sends each row to its target: another activity, a web page, the dialer, a cache clear, or
 * sign-out.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.DataCleanManager;
import com.lanrobex.online.utils.StartActUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_setting_clean_size)
    private TextView mTotalSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("设置");
        // Reading the cache size may throw. The exception is caught so the screen still opens, and
        // the size label then keeps its layout text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
            mTotalSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event({R.id.id_activity_setting_change_psd, R.id.id_activity_setting_switch_model, R.id.id_activity_setting_user_rules, R.id.id_activity_setting_about_us, R.id.id_activity_setting_phone, R.id.id_activity_setting_clean, R.id.id_activity_setting_sign_out,R.id.id_activity_setting_change_phone})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_activity_setting_change_psd://修改密码
                ActivityUtil.switchTo(mActivity, ChangePsdActivity.class);
                break;
            case R.id.id_activity_setting_change_phone://修改绑定手机号
                ActivityUtil.switchTo(mActivity, ChangePhoneNumActivity.class);
                break;
            case R.id.id_activity_setting_switch_model://身份认证
                ActivityUtil.switchTo(mActivity, IdentityAuthenticationActivity.class);
                break;
            case R.id.id_activity_setting_user_rules://用户服务协议
                // The page address is built from BaseConfig.NEW_URLS plus the page path.
                StartActUtils.openWebActivity(mActivity, BaseConfig.NEW_URLS + "/user_rules.html");
                break;
            case R.id.id_activity_setting_about_us://关于我们
                ActivityUtil.switchTo(mActivity, AboutUsActivity.class);
                break;
            case R.id.id_activity_setting_phone://开启拨号
                StartActUtils.openCall(mActivity, "4000000000");
                break;
            case R.id.id_activity_setting_clean:
                // After clearing, the size is read again so the label shows the new total.
                DataCleanManager.clearAllCache(mContext);
                toastMsg("清理成功");
                mTotalSize.setText(DataCleanManager.getTotalCacheSize(mContext));
                break;
            case R.id.id_activity_setting_sign_out://退出登录
                // The sign-out runs first. The login screen opens next, and then this screen
                // finishes, so going back from login does not return to settings.
                BaseConfig.onSignOut(mContext);
                ActivityUtil.switchTo(mActivity, LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

}
