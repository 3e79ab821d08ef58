/*
 * Salary settlement list screen that fills a position list with ten empty JobSelectedBean rows and
 * opens the settlement detail screen on any tap. initView sets up the refresh layout before
 * building the list. Refresh and load-more only pass through to the base fragment, and nothing is
 * fetched here.
 */
package com.lanrobex.online.activity.merchant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.Mt_SalarySettlementDetailActivity;
import com.lanrobex.online.activity.merchant.adapter.PositionAdapter;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_fragment_salary_settlement)
public class Mt_SalarySettlementFragment extends BaseFragment {

    @ViewInject(R.id.id_mt_fragment_salary_settlement_listview)
    private ListView mPositionListView;
    private PositionAdapter adapter;
    /**
     * Rows shared with the adapter; changes to this list show only after the adapter is notified.
     */
    private List<JobSelectedBean> resumeBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    /**
     * Returns a new fragment carrying an empty arguments bundle.
     */
    public static Mt_SalarySettlementFragment newInstance(int position) {
        Bundle args = new Bundle();
        Mt_SalarySettlementFragment fragment = new Mt_SalarySettlementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        initRefreshLayout(true);
        initListView();
    }

    /**
     * Every row opens Mt_SalarySettlementDetailActivity with no extras, so the detail screen
     * receives nothing about which row was tapped.
     */
    private void initListView() {

        resumeBeans = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            resumeBeans.add(new JobSelectedBean());
        }

        adapter = new PositionAdapter(mContext, resumeBeans);

        mPositionListView.setAdapter(adapter);
        mPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ActivityUtil.switchTo(mActivity, Mt_SalarySettlementDetailActivity.class);
            }
        });

    }

    /**
     * Only the base handling runs; this class itself never calls refreshFinish.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
    }

    /**
     * Same as refresh: no rows are added, so the list keeps its ten initial entries.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);

    }
}
