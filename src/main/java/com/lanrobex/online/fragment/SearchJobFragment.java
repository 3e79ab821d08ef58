/*
 * Holds job search results that are pushed in from outside, the job counterpart of the company
 * search list. setClean empties the list, and setDataArray turns each array element straight into
 * a job bean and appends it. The inherited empty-state view then follows the item count. Both
 * public methods are ignored until initView has created the list and adapter, so earlier input is
 * lost.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索职位
 */
@ContentView(R.layout.fragment_browse_records_job)
public class SearchJobFragment extends BaseFragment {
    @ViewInject(R.id.id_fragment_browse_records_job_listview)
    private ListView mListView; //列表
    /**
     * Set last in initView, after the list, adapter and listener exist; both public methods check
     * it before touching them.
     */
    private boolean isInit;
    private List<JobSelectedBean> selectedBeans;
    private JobSelectedAdapter adapter;

    public static SearchJobFragment newInstance() {
        Bundle args = new Bundle();
        SearchJobFragment fragment = new SearchJobFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        initEntryView();
        mEntryView.setJob();
        selectedBeans = new ArrayList<>();
        adapter = new JobSelectedAdapter(selectedBeans, mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the displayed list, and that job's id opens the job
                // detail screen.
                JobSelectedBean bean = selectedBeans.get(position);
                StartActUtils.openJobDetail(mActivity, bean.getId());
            }
        });
        isInit = true;
    }

    /**
     * Empties the results before a new search. Before initView it does nothing.
     */
    public void setClean() {
        if (isInit) {
            selectedBeans.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置子项
     */
    public void setDataArray(JSONArray datas) {
        // Data passed in before initView is discarded.
        if (!isInit) return;
        // Appends to the current results, so repeated calls build up one list; each element is
        // used directly, without a nested wrapper object.
        if (JsonUtils.isQualified(datas)) {
            for (int i = 0; i < datas.length(); i++) {
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(datas, i);
                JobSelectedBean selected = JobDataUtils.getJobSelect(object);
                selectedBeans.add(selected);
            }
            adapter.notifyDataSetChanged();
        }
        // Called whether or not datas was qualified, so an empty or missing array still updates
        // the empty-state view from the current count.
        mEntryView.setVistivity(selectedBeans.size());
    }
}
