/*
 * Merchant profile screen made of click targets that open other merchant screens. One onClick
 * handler, bound to every listed id through the xUtils @Event annotation, switches on the view id.
 * Five ids open Mt_CandidateActivity with a number from 0 to 4 passed through onCandidateActivity,
 * and the rest open the wallet, recharge, auth, staff, salary settlement or settings screens
 * directly. Pull-to-refresh loads nothing and only closes the indicator after one second.
 */
package com.lanrobex.online.activity.merchant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.SettingActivity;
import com.lanrobex.online.activity.merchant.Mt_AuthActivity;
import com.lanrobex.online.activity.merchant.Mt_CandidateActivity;
import com.lanrobex.online.activity.merchant.Mt_RechargeActivity;
import com.lanrobex.online.activity.merchant.Mt_SalarySettlementActivity;
import com.lanrobex.online.activity.merchant.Mt_StaffAcitiviy;
import com.lanrobex.online.activity.merchant.Mt_WalletActivity;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.mt_fragment_persion)
public class PersionFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        initRefreshLayout(false);
    }

    /**
     * Ids with no matching case fall through the switch and do nothing.
     */
    @Event({R.id.id_mt_fragment_persion_setting, R.id.id_mt_fragment_persion_wallet,
            R.id.id_mt_fragment_persion_renzheng, R.id.id_mt_fragment_persion_chongzhi, 2131296763, 2131296772,
            R.id.id_mt_fragment_persion_yuangong, R.id.id_mt_fragment_persion_xinzijiesuan,
            R.id.id_mt_fragment_persion_all, R.id.id_mt_fragment_persion_buheshi, R.id.id_mt_fragment_persion_shaixuan,
            R.id.id_mt_fragment_persion_goutong, R.id.id_mt_fragment_persion_yaoqing})
    private void onClick(View view) {
        // Candidate entries map as: all 0, shaixuan 1, goutong 2, yaoqing 3, buheshi 4; changing
        // one of these numbers changes what Mt_CandidateActivity receives for that entry.
        switch (view.getId()) {
            case R.id.id_mt_fragment_persion_yuangong:
                ActivityUtil.switchTo(mActivity, Mt_StaffAcitiviy.class);
                break;
            case R.id.id_mt_fragment_persion_xinzijiesuan:
                ActivityUtil.switchTo(mActivity, Mt_SalarySettlementActivity.class);
                break;
            case R.id.id_mt_fragment_persion_shaixuan:
                onCandidateActivity(1);
                break;
            case R.id.id_mt_fragment_persion_all:
                onCandidateActivity(0);
                break;
            case R.id.id_mt_fragment_persion_chongzhi:
                ActivityUtil.switchTo(mActivity, Mt_RechargeActivity.class);
                break;
            case R.id.id_mt_fragment_persion_buheshi:
                onCandidateActivity(4);
                break;
            case R.id.id_mt_fragment_persion_yaoqing:
                onCandidateActivity(3);
                break;
            case R.id.id_mt_fragment_persion_renzheng:
                ActivityUtil.switchTo(mActivity, Mt_AuthActivity.class);
                break;
            case R.id.id_mt_fragment_persion_setting:
                ActivityUtil.switchTo(mActivity, SettingActivity.class);
                break;
            case R.id.id_mt_fragment_persion_goutong:
                onCandidateActivity(2);
                break;
            case R.id.id_mt_fragment_persion_wallet:
                ActivityUtil.switchTo(mActivity, Mt_WalletActivity.class);
                break;
        }
    }

    /**
     * Passes i under the key "postion", spelled exactly as here; the candidate screen has to read
     * that same key to get the value.
     */
    private void onCandidateActivity(int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("postion", i);
        ActivityUtil.switchTo(mActivity, Mt_CandidateActivity.class, map);
    }

    /**
     * Ends the refresh through testLoad after 1000 ms; no profile data is reloaded.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        testLoad();
    }

    //测试方法
    private void testLoad() {
        // The Handler binds to the calling thread's looper, so refreshFinish(0) on the inherited
        // mRefreshLayout runs on that thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.refreshFinish(0);
            }
        }, 1000);
    }

}
