/*
 * Shows a title-less onboarding pager with three fragment pages and a GuideViewPagerIndicator that
 * tracks the pager. The fragments are added to a list in page order and handed to Home_Adapter.
 * The indicator is attached after the adapter is set. Its page-change listener is empty, so
 * changing pages triggers nothing else.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.fragment.Gui1Fm;
import com.lanrobex.online.fragment.Gui3Fm;
import com.lanrobex.online.fragment.Gui4Fm;
import com.lanrobex.online.widget.GuideViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {
    private GuideViewPagerIndicator indicator;
    private ImageView ib_start;
    private ViewPager mViewPager;

    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        mViewPager = findViewById(R.id.guide_vp);
        indicator = findViewById(R.id.id_activity_gui_indicator);
        fragments = new ArrayList<>();


        // List order is page order: Gui1Fm, then Gui3Fm, then Gui4Fm.
        Gui1Fm gui1Fm = new Gui1Fm();
        Gui3Fm gui3Fm = new Gui3Fm();
        Gui4Fm gui4Fm = new Gui4Fm();
        fragments.add(gui1Fm);
        fragments.add(gui3Fm);
        fragments.add(gui4Fm);

        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(new Home_Adapter(getSupportFragmentManager(),fragments));
        // The indicator is attached after setAdapter so it can work with the pager's populated
        // adapter.
        indicator.addViewPager(mViewPager);
        indicator.setOnViewPageChangeListener(new GuideViewPagerIndicator.OnViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });

    }

}
