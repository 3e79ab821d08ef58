/*
 * Presents the merchant search screen, turning the title bar into a search input with 搜索 on its
 * right.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrobex.online.R;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.widget.TitleLayout;

import org.xutils.view.annotation.ContentView;

/**
 * 商家-搜索
 */

@ContentView(R.layout.mt_activity_search)
public class Mt_SearchActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("请输入职位");
        // Switched after super.initView has set up mTitleLayout. No click listener is attached to
        // the 搜索 label here, so tapping it runs nothing from this class.
        mTitleLayout.setTitleType(TitleLayout.TITLE_TYPE_SEARCH_EDITTEXT);
        mTitleLayout.setRightText("搜索");
    }
}
