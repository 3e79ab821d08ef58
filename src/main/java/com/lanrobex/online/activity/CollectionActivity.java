/*
 * Shows the user's saved jobs and companies as two ViewPager tabs with a MagicIndicator strip. The
 * screen is built once in initView from parallel title and fragment lists. The activity itself
 * makes no request; it only hosts the two fragments.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.fragment.CollectionCompanyFragment;
import com.lanrobex.online.fragment.CollectionJobFragment;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_collection)
public class CollectionActivity extends BaseActivity {

    private ArrayList<String> titles;
    private ArrayList<Fragment> list;


    @ViewInject(R.id.id_activity_collection_indicator)
    private MagicIndicator mIndicator;
    @ViewInject(R.id.id_activity_collection_viewpager)
    private ViewPager mPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("我的收藏");

        list = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("职位");
        titles.add("公司 ");
        // Fragments are added in the same order as titles, so position 0 is jobs and position 1
        // companies.
        list.add(CollectionJobFragment.newInstance());
        list.add(CollectionCompanyFragment.newInstance());

        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), list));
        MagicPagerUtils pagerUtils = new MagicPagerUtils(mContext);
        // The indicator is wired after the adapter is set, and the pager then starts on the jobs
        // tab.
        pagerUtils.setMagicIndicator(titles, mIndicator, mPager);
        mPager.setCurrentItem(0);


    }


}
