/*
 * Shows candidates in five tabs, one Mt_CandidateFragment per status title, bound to mIndicator
 * through MagicPagerUtils. The tab to open comes from the caller's intent. The title bar's right
 * text opens MtMySeeCandidateActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.fragment.Mt_CandidateFragment;
import com.lanrobex.online.adapter.Home_Adapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.widget.indicator.MagicIndicator;
import com.lanrobex.online.widget.indicator.MagicPagerUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_candidate)
public class Mt_CandidateActivity extends BaseActivity {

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
        super.initView("我的投递");

        mTitleLayout.setRightText("我的查看").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.switchTo(mActivity, MtMySeeCandidateActivity.class);
            }
        });

        list = new ArrayList<>();
        titles = new ArrayList<>();
        // Titles and fragments are matched by index, and each fragment receives its own index as
        // its argument; for example, tab 2 (待沟通) is built by Mt_CandidateFragment.newInstance(2).
        titles.add("全部");
        titles.add("待筛选");
        titles.add("待沟通");
        titles.add("已邀请");
        titles.add("不合适");

        list.add(Mt_CandidateFragment.newInstance(0));
        list.add(Mt_CandidateFragment.newInstance(1));
        list.add(Mt_CandidateFragment.newInstance(2));
        list.add(Mt_CandidateFragment.newInstance(3));
        list.add(Mt_CandidateFragment.newInstance(4));


        // The pager gets its adapter before the indicator is bound and before setCurrentItem, so
        // the five pages exist when the start tab is chosen.
        mPager.setAdapter(new Home_Adapter(getSupportFragmentManager(), list));
        MagicPagerUtils magicPagerUtils = new MagicPagerUtils(mContext);
        magicPagerUtils.setMagicIndicator(titles, mIndicator, mPager);

        // Callers must put the start tab under the key "postion", spelled exactly this way.
        // Without it the first tab opens, and ViewPager clamps any value outside 0 to 4 to the
        // nearest tab.
        int postion = getIntent().getIntExtra("postion", 0);
        mPager.setCurrentItem(postion);
    }
}
