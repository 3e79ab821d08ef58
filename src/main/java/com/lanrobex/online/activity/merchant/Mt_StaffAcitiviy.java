/*
 * Lists the merchant's staff in a ListView and opens the staff detail screen when a row is tapped.
 * initListView builds the data, hands the same list to StaffAdapter, and then sets the row
 * listener.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.adapter.StaffAdapter;
import com.lanrobex.online.activity.merchant.bean.StaffBean;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家-员工主页
 */

@ContentView(R.layout.mt_acitiviy_staff)
public class Mt_StaffAcitiviy extends BaseActivity{
    private StaffAdapter adapter;

    @ViewInject(R.id.id_mt_acitiviy_staff_listview)
    private ListView mListView;

    /**
     * This list object is shared with the adapter, which reads it for the row count and items.
     */
    private List<StaffBean> staffBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("员工");

        initListView();
    }

    private void initListView() {
        staffBeans = new ArrayList<>();
        // Adds exactly five StaffBean objects made with the no-argument constructor, so the list
        // shows five rows.
        for (int i = 0; i < 5; i++) {
            staffBeans.add(new StaffBean());
        }
        adapter = new StaffAdapter(mContext, staffBeans);
        mListView.setAdapter(adapter);
        // Every row opens the same screen. Neither the position nor the id goes into the intent,
        // so Mt_StaffDetailActivity cannot tell which row was tapped.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入员工详情界面
                ActivityUtil.switchTo(mActivity, Mt_StaffDetailActivity.class);
            }
        });
    }
}
