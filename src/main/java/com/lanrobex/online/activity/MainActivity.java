/*
 * Hosts four bottom tabs and swaps their fragments into one container. Tabs map by index to the
 * list built in getFragments; choosing any tab but home while logged out snaps back to home and
 * opens login. The static UpdataUtils.isLoaded flag makes the update check run once until
 * exitBy2Click clears it. Location is fetched both after permissions succeed and when the base
 * class reports location loaded. Back needs two presses within two seconds to exit.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lanrobex.online.R;
import com.lanrobex.online.base.LoctionActivity;
import com.lanrobex.online.fragment.HomeFragment;
import com.lanrobex.online.fragment.MessageFragment;
import com.lanrobex.online.fragment.PersonalFragment;
import com.lanrobex.online.fragment.SalaryFragment;
import com.lanrobex.online.utils.LocationUtil;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.utils.UpdataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:主界面
 * <p>
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends LoctionActivity implements BottomNavigationBar.OnTabSelectedListener {
    /**
     * Built once in initView; the same fragment instances are reused on every tab switch.
     */
    private List<Fragment> fragments;
    private HomeFragment homeFragment;
    /**
     * A fresh transaction is begun for each switch, because a committed one cannot be committed
     * again.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;

    @ViewInject(R.id.id_activity_main_bottom_bar)
    private BottomNavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化View的方法
        initView();
        if (!UpdataUtils.isLoaded) {
            // The flag is set before the check starts, so another MainActivity in the same process
            // skips it.
            UpdataUtils.isLoaded = true;
            new UpdataUtils(mContext, mActivity);
        }
        // On success, requestPermissionsSuccrsListener starts the location lookup.
        requestPermission();
    }

    @Override
    public void requestPermissionsSuccrsListener(int requestCode) {
        super.requestPermissionsSuccrsListener(requestCode);
        // 获取经纬度
        LocationUtil.initLocation(mContext);
        // initLocation runs first because getAddress reads LocationUtil.location; an IOException
        // from the address lookup is only logged.
        try {
            LocationUtil.getAddress(LocationUtil.location, mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadLotionSucces() {
        super.loadLotionSucces();
        // 获取经纬度
        LocationUtil.initLocation(mContext);
        try {
            LocationUtil.getAddress(LocationUtil.location, mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        fragments = new ArrayList<>();
        navigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        navigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_DEFAULT);
        BottomNavigationItem item1 = new BottomNavigationItem(R.mipmap.ic_bottom_home_t, "首页").setActiveColorResource(R.color.colorPrimary);
        BottomNavigationItem item2 = new BottomNavigationItem(R.mipmap.ic_bottom_message_t, "消息").setActiveColorResource(R.color.colorPrimary);
        BottomNavigationItem item3 = new BottomNavigationItem(R.mipmap.ic_bottom_personal_f, "我的").setActiveColorResource(R.color.colorPrimary);
        BottomNavigationItem item4 = new BottomNavigationItem(R.mipmap.ic_bottom_salay_t, "工资").setActiveColorResource(R.color.colorPrimary);

        // Position 0 is selected first, matching setDefaultFragment, which shows fragments.get(0).
        navigationBar.addItem(item1).addItem(item2).addItem(item3).addItem(item4).setFirstSelectedPosition(0).initialise();
        // List index equals tab position: 0 home, 1 message, 2 personal, 3 salary; a new tab needs an entry
        // here in the same order.
        fragments = getFragments();
        // 设置默认显示的Fragment为HomeFragment:
        setDefaultFragment();
        // 设置监听
        navigationBar.setTabSelectedListener(this);
    }


    // 设置默认Fragment
    private void setDefaultFragment() {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.id_activity_main_contentContainer, fragments.get(0));
        transaction.commit();
    }

    // 加载Fragemnt数据
    private List<Fragment> getFragments() {
        homeFragment = HomeFragment.newInstance("首页");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance("首页"));
        fragments.add(MessageFragment.newInstance("消息"));
        fragments.add(PersonalFragment.newInstance("我的"));
        fragments.add(SalaryFragment.newInstance("工资"));
        return fragments;

    }

    @Override
    public void onTabSelected(int position) {
        if (fragments != null) {
            // 未登录时只能停留在首页
            if (position != 0 && !isLogin()) {
                // Passing false makes selectTab skip the listener, so onTabSelected is not entered
                // again for home.
                navigationBar.selectTab(0, false);
                StartActUtils.openLogin(mActivity);
                return;
            }
            // A position past the end of the list changes nothing.
            if (position < fragments.size()) {
                Fragment fragment = fragments.get(position);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.id_activity_main_contentContainer, fragment);
                transaction.commit();
            }

        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }


    /**
     * Static, so the pending-exit state is shared by every MainActivity in the process.
     */
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {    //点击返回键

                // Only the first event of a held key counts, so holding Back cannot trigger both
                // presses.
                if (event.getRepeatCount() == 0) {
                    exitBy2Click();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            toastMsg("再按一次退出程序");
            // The Timer thread clears the flag after 2000 ms. A second press 1.5 s after the first
            // exits, while one at 2.5 s shows the toast again.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            // Cleared so the update check runs again the next time MainActivity is created.
            UpdataUtils.isLoaded = false;
            System.exit(0);
        }
    }
}
