/*
 * Shows salary detail records in three swipeable tabs (all, income and expense), each a
 * BillFragment built with the filter value "", "1" or "2". Titles and fragments are kept in two
 * lists whose positions must match: the pager adapter takes the fragments, and MagicPagerUtils
 * binds the titles to the indicator and pager.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.fragment.BillFragment;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Package com.lanrobex.online.activity
 * @Description: 薪资明细
 */
@ContentView(R.layout.activity_bill)
public class BillActivity extends BaseActivity {

    @ViewInject(R.id.id_activity_bill_indicator)
    private MagicIndicator mIndicator;
    @ViewInject(R.id.id_activity_bill_viewpager)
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
        super.initView("薪资明细");
        listFragment = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");
        // Index i of listFragment pairs with index i of titles, so adding a tab means adding to
        // both lists in the same order.
        listFragment.add(BillFragment.newInstance(""));
        listFragment.add(BillFragment.newInstance("1"));
        listFragment.add(BillFragment.newInstance("2"));
        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(),listFragment));
        MagicPagerUtils magicPagerUtils = new MagicPagerUtils(mContext);
        magicPagerUtils.setMagicIndicator(titles, mIndicator, mPager);
        // Opens on the first tab, the unfiltered list.
        mPager.setCurrentItem(0);
    }
}
