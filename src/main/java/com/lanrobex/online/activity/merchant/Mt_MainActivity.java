/*
 * Hosts the merchant's four bottom tabs (home, position, message and personal), each a fragment
 * placed in mt_content. Tabs are switched by hiding and showing fragments instead of replacing
 * them. A click opens a transaction; hideFragment hides the tab recorded in index_type and greys
 * its icon and label; a show method adds or shows the chosen fragment and highlights its tab. The
 * transaction is then committed and index_type updated. A separate post button opens
 * Mt_PostOneActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.fragment.HomeFragment;
import com.lanrobex.online.activity.merchant.fragment.MessageFragment;
import com.lanrobex.online.activity.merchant.fragment.PersionFragment;
import com.lanrobex.online.activity.merchant.fragment.PositionFragment;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.ActivityUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_main)
public class Mt_MainActivity extends BaseActivity {

    /**
     * 首页
     */
    @ViewInject(R.id.id_mt_activity_main_home_tv)
    private TextView mHomeTv;
    @ViewInject(R.id.id_mt_activity_main_home_img)
    private ImageView mHomeImage;
    /**
     * 职位
     */
    @ViewInject(R.id.id_mt_activity_main_position_tv)
    private TextView mPositionTv;
    @ViewInject(R.id.id_mt_activity_main_position_img)
    private ImageView mPositionImage;
    /**
     * 消息
     */
    @ViewInject(R.id.id_mt_activity_main_message_tv)
    private TextView mMessageTv;
    @ViewInject(R.id.id_mt_activity_main_message_img)
    private ImageView mMessageImage;
    /**
     * 我的
     */
    @ViewInject(R.id.id_mt_activity_main_persion_tv)
    private TextView mPersonalTv;
    @ViewInject(R.id.id_mt_activity_main_persion_img)
    private ImageView mPersonalImage;

    /**
     * 首页
     */
    private final int INDEX_TYPE_HOME = 1;
    /**
     * 职位
     */
    private final int INDEX_TYPE_POSITION = 2;
    /**
     * 消息
     */
    private final int INDEX_TYPE_MESSAGE = 3;
    /**
     * 我的
     */
    private final int INDEX_TYPE_PERSION = 4;
    /**
     * Holds the tab that is currently shown. It starts at home because setDefaultFragment shows
     * the home tab, and hideFragment relies on it to know which fragment to hide.
     */
    private int index_type = INDEX_TYPE_HOME;

    /**
     * Each fragment stays null until its tab is first opened. The show methods add it to
     * mt_content then and only show it on later visits, so its view and state are kept.
     */
    private HomeFragment homeFragment;// 主页的Fragment
    private PersionFragment personalFragment;// 个人的Fragment
    private PositionFragment positionFragment;// 职位的Fragment
    private MessageFragment messageFragment;// 消息的Fragment

    private FragmentManager manager;
    /**
     * Shared by setDefaultFragment, onClick and the show and hide helpers. Each caller begins a
     * new transaction here before calling them and commits afterwards, because a committed
     * transaction cannot be reused.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        manager = getSupportFragmentManager();
        setDefaultFragment();
    }

    // 设置默认的Fragment
    private void setDefaultFragment() {
        // Startup runs the same begin, show and commit sequence as a tab click, but has nothing to
        // hide.
        transaction = manager.beginTransaction();
        showHome();
        transaction.commit();
    }

    @Event({R.id.id_mt_activity_main_post})
    private void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.id_mt_activity_main_post:
                // The post button opens the posting flow and does not change the selected tab.
                ActivityUtil.switchTo(mActivity, Mt_PostOneActivity.class);
                break;
        }
    }

    /**
     * All four show methods follow one pattern: create and add the fragment on first use,
     * otherwise show it. Then they switch that tab's icon to its _t image and its label to the
     * theme color.
     */
    private void showHome() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.mt_content, homeFragment);
        } else {
            transaction.show(homeFragment);
        }
        mHomeImage.setImageResource(R.mipmap.ic_bottom_home_t);
        mHomeTv.setTextColor(getNewColor(R.color.colorTheme));
    }

    private void showPersonal() {
        if (personalFragment == null) {
            personalFragment = new PersionFragment();
            transaction.add(R.id.mt_content, personalFragment);
        } else {
            transaction.show(personalFragment);
        }
        mPersonalImage.setImageResource(R.mipmap.ic_bottom_personal_t);
        mPersonalTv.setTextColor(getNewColor(R.color.colorTheme));
    }

    private void showPosition() {
        if (positionFragment == null) {
            positionFragment = new PositionFragment();
            transaction.add(R.id.mt_content, positionFragment);
        } else {
            transaction.show(positionFragment);
        }
        mPositionImage.setImageResource(R.mipmap.ic_bottom_salay_t);
        mPositionTv.setTextColor(getNewColor(R.color.colorTheme));
    }

    private void showMessage() {
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            transaction.add(R.id.mt_content, messageFragment);
        } else {
            transaction.show(messageFragment);
        }
        mMessageImage.setImageResource(R.mipmap.ic_bottom_message_t);
        mMessageTv.setTextColor(getNewColor(R.color.colorTheme));
    }

    @Event({R.id.mt_activity_main_home, R.id.mt_activity_main_position, R.id.mt_activity_main_message, R.id.mt_activity_main_persion})
    private void onClick(View view) {
        // Each tap starts a fresh transaction; hiding the current tab and showing the new one both
        // go into it, so the swap is committed together.
        transaction = manager.beginTransaction();
        // Tapping the tab that is already open hides and then shows the same fragment in one
        // transaction, so it stays visible. For example, with index_type HOME, a home tap runs
        // hide(home), show(home), then commit.
        hideFragment();
        switch (view.getId()) {
            case R.id.mt_activity_main_home:
                showHome();
                transaction.commit();
                // index_type is updated after the switch work so that the next tap hides this tab.
                index_type = INDEX_TYPE_HOME;
                break;
            case R.id.mt_activity_main_position:
                showPosition();
                transaction.commit();
                index_type = INDEX_TYPE_POSITION;
                break;
            case R.id.mt_activity_main_message:
                showMessage();
                transaction.commit();
                index_type = INDEX_TYPE_MESSAGE;
                break;
            case R.id.mt_activity_main_persion:
                showPersonal();
                transaction.commit();
                index_type = INDEX_TYPE_PERSION;
                break;
        }
    }

    /**
     * Only the tab named by index_type is hidden, which is enough because only that one is
     * visible. Its icon goes back to the _f image and its label to text_color_nal. The null checks
     * skip a tab whose fragment was never created.
     */
    private void hideFragment() {
        switch (index_type) {
            case INDEX_TYPE_HOME:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                    mHomeImage.setImageResource(R.mipmap.ic_bottom_home_f);
                    mHomeTv.setTextColor(getNewColor(R.color.text_color_nal));
                }
                break;
            case INDEX_TYPE_POSITION:
                if (positionFragment != null) {
                    transaction.hide(positionFragment);
                    mPositionImage.setImageResource(R.mipmap.ic_bottom_salay_f);
                    mPositionTv.setTextColor(getNewColor(R.color.text_color_nal));
                }
                break;
            case INDEX_TYPE_MESSAGE:
                if (messageFragment != null) {
                    transaction.hide(messageFragment);
                    mMessageImage.setImageResource(R.mipmap.ic_bottom_message_f);
                    mMessageTv.setTextColor(getNewColor(R.color.text_color_nal));
                }
                break;
            case INDEX_TYPE_PERSION:
                if (personalFragment != null) {
                    transaction.hide(personalFragment);
                    mPersonalImage.setImageResource(R.mipmap.ic_bottom_personal_f);
                    mPersonalTv.setTextColor(getNewColor(R.color.text_color_nal));
                }
                break;
        }
    }

}
