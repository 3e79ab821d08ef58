/*
 * Shows a merchant's position list with pull-to-refresh and load-more, plus a post button.
 * initView turns on the refresh layout and fills the list. Tapping the post button opens
 * Mt_PostOneActivity, and tapping any row opens Mt_PositionDetailActivity. Refresh and load-more
 * end the same way: the refresh indicator closes about a second after the gesture.
 */
package com.lanrobex.online.activity.merchant.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.merchant.Mt_PositionDetailActivity;
import com.lanrobex.online.activity.merchant.Mt_PostOneActivity;
import com.lanrobex.online.activity.merchant.adapter.PositionAdapter;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mt_fragment_position)
public class PositionFragment extends BaseFragment {

    @ViewInject(R.id.id_mt_fragment_persion_listview)
    private ListView mPositionListView;

    private List<JobSelectedBean> resumeBeans;
    private PositionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The inflated root is kept in the inherited view field as well as returned to the
        // framework.
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        initRefreshLayout(true);
        initListView();
    }

    @Event({R.id.id_fragment_position_post})
    private void onClick(View view) {
        // The id check repeats the id given in @Event, so only the post button opens the posting
        // screen.
        if (view.getId() == R.id.id_fragment_position_post) {
            ActivityUtil.switchTo(mActivity, Mt_PostOneActivity.class);

        }
    }

    /**
     * The list holds ten beans made with the default constructor, so it always shows ten rows. The
     * same list object is handed to PositionAdapter. Every row click opens the same detail screen
     * and passes no row position.
     */
    private void initListView() {
        //数据初始化
        resumeBeans = new ArrayList<JobSelectedBean>();
        for (int i = 0; i < 10; i++) {
            JobSelectedBean bean = new JobSelectedBean();
            resumeBeans.add(bean);
        }
        //adapter初始化
        adapter = new PositionAdapter(mContext, resumeBeans);
        mPositionListView.setAdapter(adapter);
//  子项点击

        mPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtil.switchTo(mActivity, Mt_PositionDetailActivity.class);

            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        testLoad();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        testLoad();
    }

    /**
     * Both gesture handlers end up here. A Handler on the current thread's Looper runs
     * refreshFinish after 1000 ms, so the indicator stays visible for about a second and no list
     * data changes.
     */
    private void testLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.refreshFinish(0);
            }
        }, 1000);
    }
}
