/*
 * Shows the list of salary records that the server returns for status 4 from /App/Salary/index.
 * initView builds the adapter over CompleteBeans, sets up the entry view and the refresh layout,
 * then sends the first request. Each successful reply clears and refills that same list, then
 * notifies the adapter. Tapping a row opens EmploymentDetailActivity with that row's id.
 * Pull-to-refresh repeats the same request, and onDismiss ends the refresh animation.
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

@ContentView(R.layout.activity_salary_completed)
public class SalaryCompletedActivity extends BaseActivity {

    @ViewInject(R.id.id_fragment_salary_complete_listview)
    private ListView mListComplete;

    /**
     * Backs the adapter. setDelives clears and refills this same instance and then notifies the
     * adapter built over it, so it is never reassigned after setCompleteListView.
     */
    private List<JobSelectedBean> CompleteBeans;
    private JobSelectedAdapter CompleteAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("已完成");
        // Has to run before getSalaryInfo, because the reply callback calls clear() and size() on
        // CompleteBeans and would fail on a null list.
        setCompleteListView();
        initEntryView();
        mEntryView.setJob();
        initRefreshLayout(false);
        getSalaryInfo();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        getSalaryInfo();
    }

    private void setCompleteListView() {
        CompleteBeans = new ArrayList<>();
        CompleteAdapter = new JobSelectedAdapter(CompleteBeans, mContext);
        mListComplete.setAdapter(CompleteAdapter);
        mListComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used directly as an index into CompleteBeans, so the list
                // order must match the rows the adapter shows.
                JobSelectedBean bean = CompleteBeans.get(i);
                Map<String, Object> map = new HashMap<>();
                map.put("id", bean.getId());
                ActivityUtil.switchTo(mActivity, EmploymentDetailActivity.class, map);
            }
        });
    }

    private void getSalaryInfo() {
        Map<String, String> map = BaseConfig.getMap();
        map.put("status", "4");
        ClientApi clientApi = new ClientApi(mContext, "/App/Salary/index");
        clientApi.postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(object)) {
                    String expense = JsonUtils.getString(object, "expense");
                    JSONArray arraybidding = JsonUtils.getJSONArray(object, "delivers");
                    setDelives(arraybidding);
                }
                // Runs even when isSuccess is false. In that case the entry view gets the count of
                // whatever the list already held, for example 0 on the first load.
                mEntryView.setVistivity(CompleteBeans.size());
            }

            @Override
            public void onDismiss() {
                // onDismiss is where the pull-to-refresh is closed, for both the first load and
                // later refreshes.
                mRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    private void setDelives(JSONArray array) {
        // Clearing first makes a refresh replace the rows rather than append to them. If 3 rows
        // were shown and the new array does not qualify, the list ends up with 0 rows.
        CompleteBeans.clear();
        if (JsonUtils.isQualified(array)) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(array, i);
                // Each array element adds one bean, built only from its nested "job_info" object.
                JobSelectedBean selectedBean = JobDataUtils.getJobSelect(JsonUtils.getJSONObject(jsonObject, "job_info"));
                JsonUtils.getNum(jsonObject, "status");
                CompleteBeans.add(selectedBean);
            }
        }
        CompleteAdapter.notifyDataSetChanged();
    }
}
