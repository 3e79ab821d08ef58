/*
 * Shows the user's task applications in three swipeable tabs: "全部", "任务进行" and "任务完成". Each tab is
 * a DeliveryFragment created with index 0, 1 or 2, and an indicator is linked to the pager. The
 * tab shown first comes from an intent extra.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.fragment.DeliveryFragment;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_delivery)
public class DeliveryActivity extends BaseActivity {


    @ViewInject(R.id.id_activity_delivery_indicator)
    private MagicIndicator mIndicator;

    @ViewInject(R.id.id_activity_delivery_viewpager)
    private ViewPager mPager;

    private ArrayList<Fragment> list;
    private ArrayList<String> titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("我的任务");

        // Titles and fragments are index-aligned, so title i labels the fragment built with
        // newInstance(i).
        list = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("任务进行");
        titles.add("任务完成");
        list.add(DeliveryFragment.newInstance(0));
        list.add(DeliveryFragment.newInstance(1));
        list.add(DeliveryFragment.newInstance(2));
        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), list));
        MagicPagerUtils pagerUtils = new MagicPagerUtils(mContext);
        pagerUtils.setMagicIndicator(titles, mIndicator, mPager);

        // Read under the key "postion", and 0 (the first tab) when absent. Example: 2 opens
        // "任务完成".
        int postion = getIntent().getIntExtra("postion", 0);
        mPager.setCurrentItem(postion);

    }


}
