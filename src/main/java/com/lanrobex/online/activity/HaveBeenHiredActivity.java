/*
 * Lists the user's hired jobs. It posts a fixed status "3" to Salary/index and rebuilds the list
 * from the job_info object of each item in "delivers". It loads once when the list is set up and
 * again on each pull-to-refresh. Every response updates the entry view with the list size, and
 * every finished request stops the refresh. Tapping an item opens EmploymentDetailActivity with
 * that job's id.
 */
package com.lanrobex.online.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 已录用
 */
@ContentView(R.layout.activity_have_been_hired)
public class HaveBeenHiredActivity extends BaseActivity {

    @ViewInject(R.id.id_fragment_salary_hired_listview)
    private ListView mListHarid;

    private List<JobSelectedBean> HaridBeans;
    private JobSelectedAdapter HaridAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("已录用");

        // mEntryView is prepared by the base class here and is told the list size after each
        // response.
        initEntryView();
        mEntryView.setJob();

        initRefreshLayout(false);
        setHaildListView();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);

        // A pull-to-refresh reloads the whole list; setDelives clears the old items first.
        getSalaryInfo();

    }
    private void setHaildListView() {
        HaridBeans = new ArrayList<>();
        HaridAdapter = new JobSelectedAdapter(HaridBeans,mContext);
        mListHarid.setAdapter(HaridAdapter);
        mListHarid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the bean built from job_info and is passed under "id", the key
                // EmploymentDetailActivity reads.
                JobSelectedBean jobSelectedBean = HaridBeans.get(position);
                Map<String, Object> map = new HashMap<>();
                map.put("id",jobSelectedBean.getId());
                ActivityUtil.switchTo(mActivity, EmploymentDetailActivity.class,map);
            }
        });

        // The first load starts only after the adapter and list exist, since the callback writes
        // into HaridBeans.
        getSalaryInfo();
    }

    private void getSalaryInfo() {
        Map<String, String> map = BaseConfig.getMap();
        map.put("status","3");
        new ClientApi(mContext, "/App/Salary/index").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                if(JsonUtils.isSuccess(object)){
                    JsonUtils.getString(object, "expense");

                    JSONArray array = JsonUtils.getJSONArray(object,"delivers");
                    setDelives(array);
                }
                // This runs whether or not the response succeeded, so on an unsuccessful response
                // the entry view reflects the list left from the previous load.
                mEntryView.setVistivity(HaridBeans.size());
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {
                // Called from onDismiss so the refresh indicator stops however the request ends.
                mRefreshLayout.refreshFinish(0);
            }
        });
    }

    private void setDelives(JSONArray array) {
        // Clearing first keeps repeated refreshes from duplicating rows; an array that fails
        // isQualified leaves the list empty.
        HaridBeans.clear();
        if(JsonUtils.isQualified(array)){
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = JsonUtils.getJSONArrayToJsonObject(array, i);
                JSONObject jsonObject_job_info = JsonUtils.getJSONObject(item,"job_info");
                JobSelectedBean jobSelect = JobDataUtils.getJobSelect(jsonObject_job_info);

                JsonUtils.getNum(item,"status");

                // Only the job_info part of each item is kept, so the outer item's other fields
                // are not stored in the list.
                HaridBeans.add(jobSelect);
            }
        }
        HaridAdapter.notifyDataSetChanged();
    }

}
