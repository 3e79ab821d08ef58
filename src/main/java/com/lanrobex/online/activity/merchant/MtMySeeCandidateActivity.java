/*
 * Shows a list of viewed candidates filled with ten blank JobSelectedBean entries through
 * PositionAdapter. Tapping any row opens Mt_ResumeDetailActivity. Pull-to-refresh and load-more
 * only pass through to BaseActivity.
 */
package com.lanrobex.online.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.adapter.PositionAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_activity_my_see_candidate)
public class MtMySeeCandidateActivity extends BaseActivity {

    @ViewInject(R.id.id_mt_activity_my_see_candidate_listview)
    private ListView mPositionListView;

    private List<JobSelectedBean> resumeBeans;
    private PositionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("我的查看");
        initListView();
    }

    private void initListView() {
        // The loop adds ten default-constructed beans, so the ListView shows ten rows built from
        // whatever a new JobSelectedBean holds.
        resumeBeans = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            JobSelectedBean bean = new JobSelectedBean();
            resumeBeans.add(bean);
        }

        adapter = new PositionAdapter(mContext, resumeBeans);
        mPositionListView.setAdapter(adapter);
        mPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same screen: position and id are not put into the intent, so
                // the detail screen gets no sign of which row was tapped.
                ActivityUtil.switchTo(mActivity, Mt_ResumeDetailActivity.class);
            }
        });
    }


    /**
     * Both pull-to-refresh callbacks only call the BaseActivity versions; resumeBeans is neither
     * reloaded nor extended here.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
    }
}
