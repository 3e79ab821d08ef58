/*
 * Shows the merchant salary-settlement screen as two swipeable tabs, pending (待结算) and settled
 * (已结算). Each tab is a Mt_SalarySettlementFragment built with index 0 or 1. initView fills the
 * titles and fragments in matching order, gives the fragments to the pager through Home_Adapter,
 * and links the tab strip to the pager. It then opens the tab whose index the launching intent
 * sends.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.fragment.Mt_SalarySettlementFragment;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家-薪资结算
 */

@ContentView(R.layout.mt_activity_salary_settlement)
public class Mt_SalarySettlementActivity extends BaseActivity {
    /**
     * Fragments and titles are matched by position, so index 0 in both is the pending tab and
     * index 1 the settled tab. A new tab must be added to both lists at the same index.
     */
    private ArrayList<Fragment> list;
    private ArrayList<String> titles;

    @ViewInject(R.id.id_activity_delivery_viewpager)
    private ViewPager mPager;

    @ViewInject(R.id.id_activity_delivery_indicator)
    private MagicIndicator mIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView dereferences the injected mPager and mIndicator, so it runs only after
        // super.onCreate.
        initView();
    }

    @Override
    public void initView() {
        super.initView("薪资结算");

        list = new ArrayList<>();
        titles = new ArrayList<>();

        titles.add("待结算");
        titles.add("已结算");

        list.add(Mt_SalarySettlementFragment.newInstance(0));
        list.add(Mt_SalarySettlementFragment.newInstance(1));

        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), list));
        MagicPagerUtils magicPagerUtils = new MagicPagerUtils(mContext);
        magicPagerUtils.setMagicIndicator(titles, mIndicator, mPager);
        // The extra is read under the key "postion" exactly; a caller using any other key gets the
        // default 0, which is the pending tab.
        int postion = getIntent().getIntExtra("postion", 0);
        mPager.setCurrentItem(postion);
    }
}
