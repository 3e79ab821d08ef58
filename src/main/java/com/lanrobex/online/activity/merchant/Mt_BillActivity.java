/*
 * Builds a three-tab bill detail screen: each tab is an Mt_BillFragment in a ViewPager.
 * MagicPagerUtils binds the tab titles to the pager through mIndicator, and the screen starts on
 * the first tab.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.fragment.Mt_BillFragment;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_bill)
public class Mt_BillActivity extends BaseActivity {

    @ViewInject(R.id.id_mt_activity_bill_indicator)
    private MagicIndicator mIndicator;
    @ViewInject(R.id.id_mt_activity_bill_viewpager)
    private ViewPager mPager;

    private ArrayList<Fragment> listFragment;
    private ArrayList<String> titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("账单明细");
        listFragment = new ArrayList<>();
        titles = new ArrayList<>();
        // titles and listFragment are matched by index, so a tab added to one list must be added
        // at the same position in the other.
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");

        // The argument passed to each newInstance is the only thing that distinguishes the three
        // otherwise identical fragments; the second and third get "1" and "2".
        listFragment.add(Mt_BillFragment.newInstance(""));
        listFragment.add(Mt_BillFragment.newInstance("1"));
        listFragment.add(Mt_BillFragment.newInstance("2"));

        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), listFragment));

        MagicPagerUtils magicPagerUtils = new MagicPagerUtils(mContext);
        magicPagerUtils.setMagicIndicator(titles, mIndicator, mPager);
        mPager.setCurrentItem(0);
    }
}
