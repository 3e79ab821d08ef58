/*
 * Lists jobs of one type page by page, filtered by city, position category, salary range and
 * company, and shows the active filters as chips in a flow layout. The type comes from the
 * intent's "id" extra and the title from "title". Filters come back from pickers through
 * onActivityResult, which stores their id and name and calls onRefresh. onRefresh resets to page
 * 0, empties the list and fetches, while load-more increments page and fetches without clearing
 * the list. getJobList rebuilds both the request parameters and the chips from the current filter
 * fields on each call, so the chips match what was last sent. The clear button empties every
 * filter but keeps the type.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.tools_activity.CityActivity;
import com.lanrobex.online.activity.tools_activity.DataSelectionActivity;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.SelectDataBean;
import com.lanrobex.online.bean.FlowBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.DataSelectSouceUtils;
import com.lanrobex.online.utils.FlowViewUtils;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.utils.StartActUtils;
import com.lanrobex.online.widget.FlowLayout;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_job_list)
public class JobListActivity extends BaseActivity {
    @ViewInject(R.id.id_activity_job_list_listview)
    private ListView mJobListView;
    @ViewInject(R.id.id_id_activity_job_list_position_text)
    private TextView mPosition;
    @ViewInject(R.id.id_id_activity_job_list_city_text)
    private TextView mCity;
    @ViewInject(R.id.id_activity_job_list_flow_layout)
    private FlowLayout mFlowLayout;
    @ViewInject(R.id.id_id_activity_job_list_listview_company_name)
    private TextView mCompanyName;
    @ViewInject(R.id.id_activity_job_list_flow_parent)
    private LinearLayout flowParent;
    private JobSelectedAdapter selectedAdapter;
    private List<JobSelectedBean> selectedBeans;
    /**
     * Sent as "type" on every request. It is set once from the intent, and cleanFlow leaves it as
     * is.
     */
    private String type;
    private String city_id;
    private String company_id;
    private String cate_id;
    /**
     * A range in the form start-end, where either side may be empty. getJobList splits it into
     * salary_start and salary_end.
     */
    private String salary_id;
    /**
     * Zero-based. Refresh resets it to 0 and each load-more adds one; a failed request takes it back
     * one, so the next load-more asks that page again.
     */
    private int page = 0;
    /**
     * Ids and names of the active filters, in the same order, so index i of each list describes
     * one chip. getJobList rebuilds both.
     */
    private ArrayList<String> arrayId;
    private ArrayList<String> arrayName;
    private String city_name;
    private String company_name;
    private String cate_name;
    private String salary_name;

    /**
     * Shared by the city and position pickers; onActivityResult tells them apart by result code.
     */
    private final int REQUEST_CODE = 1946;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView(getIntent().getStringExtra("title"));
        initRefreshLayout(true);
        initEntryView();
        initFlow();
        mEntryView.setJob();
        setJobDate();
        // type must be set before the first fetch below, because getJobList sends it.
        type = getIntent().getStringExtra("id");
        getJobList(page);
    }

    private void initFlow() {
        arrayId = new ArrayList<>();
        arrayName = new ArrayList<>();
    }

    private void setFlowData(FlowLayout flowLayout) {
        int size = arrayName.size();
        // With no active filters, the whole chip row is hidden.
        if (size == 0) {
            flowParent.setVisibility(View.GONE);
        } else {
            flowParent.setVisibility(View.VISIBLE);
        }
        // Old chips are removed so each call shows only the current filters.
        flowLayout.removeAllViews();
        List<FlowBean> list = FlowViewUtils.getTextViewOnclick(arrayName, mContext);
        for (int i = 0; i < list.size(); i++) {
            FlowBean bean = list.get(i);
            TextView mTextView = bean.getTextView();

            mTextView.setTag(arrayName.get(i));
            mTextView.setLines(1);
            mTextView.setTag(arrayId.get(i));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            mTextView.setBackgroundResource(R.drawable.xml_drawable_arc_gary_5);

            flowLayout.addView(mTextView, bean.getLp());

        }
    }

    @Event({R.id.id_id_activity_job_list_listview_city, R.id.id_id_activity_job_list_listview_position,
            R.id.id_id_activity_job_list_listview_company, R.id.id_id_activity_job_list_listview_salary,
            R.id.id_id_activity_job_flow_clean})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_id_activity_job_list_listview_city:
                StartActUtils.openStartCity(mActivity, REQUEST_CODE, true);
                break;
            case R.id.id_id_activity_job_list_listview_position:
                ActivityUtil.switchToResult(mActivity, ExpectedJobListActivity.class, REQUEST_CODE);
                break;
            case R.id.id_id_activity_job_list_listview_company:
                DataSelectSouceUtils.getCommanyList(mActivity);
                break;
            case R.id.id_id_activity_job_list_listview_salary:
                // 300 leads to the salary branch of onActivityResult.
                StartActUtils.openDataSelect(mActivity, DataSelectSouceUtils.getSalarySection(), 300);
                break;
            case R.id.id_id_activity_job_flow_clean:
                cleanFlow();
                break;
        }
    }

    private void cleanFlow() {
        // getJobList treats empty strings as unset, so after this the request carries no filter
        // parameters.
        city_id = "";
        company_id = "";
        cate_id = "";
        salary_id = "";
        city_name = "";
        company_name = "";
        cate_name = "";
        salary_name = "";
        onRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        onRefresh();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        // The page is advanced before the request, and onFailure takes it back if the request
        // fails.
        page++;
        getJobList(page);
    }

    /**
     * 获取招聘列表
     */
    private void getJobList(int page) {
        // Chips are rebuilt from scratch on each call, in the order city, category, salary,
        // company.
        arrayId.clear();
        arrayName.clear();
        Map<String, String> map = BaseConfig.getMap();
        map.put("type", type);
        if (!TextUtils.isEmpty(city_id)) {
            map.put("city_id", city_id);
            arrayId.add(city_id);
            arrayName.add(city_name);
        }
        if (!TextUtils.isEmpty(cate_id)) {
            map.put("cate_ids", cate_id);
            arrayId.add(cate_id);
            arrayName.add(cate_name);
        }
        if (!TextUtils.isEmpty(salary_id)) {
            // keep a trailing empty part so an open-ended range still has two entries
            String[] split = salary_id.split("-", -1);
            // For "3000-5000" both bounds are sent. For "3000-" only salary_start is sent, and for
            // "-3000" only salary_end.
            String salary_start = split[0];
            String salary_end = split[1];
            if (!TextUtils.isEmpty(salary_start)) {
                map.put("salary_start", salary_start);
            }
            if (!TextUtils.isEmpty(salary_end)) {
                map.put("salary_end", salary_end);
            }
            arrayId.add(salary_id);
            arrayName.add(salary_name);
        }
        if (!TextUtils.isEmpty(company_id)) {
            map.put("company_id", company_id);
            arrayId.add(company_id);
            arrayName.add(company_name);
        }
        setFlowData(mFlowLayout);
        map.put("page", String.valueOf(page));
        new ClientApi(mContext, "/App/Job/jobsList")
                .postHttp(map, new XUtilsString() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(result);
                        if (JsonUtils.isSuccess(jsonObject)) {
                            JSONArray job = JsonUtils.getJSONArray(jsonObject, "job");
                            setJob(job);
                        }
                        // Runs even when the response is not a success, giving the entry view the
                        // current row count.
                        mEntryView.setVistivity(selectedBeans.size());
                    }

                    @Override
                    public void onDismiss() {
                        // Ends the pull animation whether the request succeeded or failed.
                        mRefreshLayout.refreshFinish(0);
                    }

                    @Override
                    public void onFailure(String error) {
                        // page here is the method parameter, which the callback captures, so the
                        // outer field has to be named explicitly.
                        JobListActivity.this.page = page - 1;
                    }
                });
    }

    private void setJob(JSONArray job) {
        // A response without a qualifying job array leaves the list as it was.
        if (JsonUtils.isQualified(job)) {
            // selectedBeans is passed in and the adapter is told to redraw afterwards; the
            // returned list is not kept.
            List<JobSelectedBean> objects = JobDataUtils.getJobList(selectedBeans, job);
            selectedAdapter.notifyDataSetChanged();
        }
    }

    private void setJobDate() {
        mJobListView.setFocusable(false);
        selectedBeans = new ArrayList<>();
        selectedAdapter = new JobSelectedAdapter(selectedBeans, mContext);
        mJobListView.setAdapter(selectedAdapter);
        mJobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobSelectedBean bean = selectedBeans.get(position);
                StartActUtils.openJobDetail(mActivity, bean.getId());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // City and position results share REQUEST_CODE and are told apart by result code. Any
        // other result code still refreshes with the filters unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            switch (resultCode) {
                case CityActivity.RESULT_CODE:
                    city_name = name;
                    city_id = id;
                    break;
                case ExpectedJobListActivity.RESULT_CODE:
                    cate_name = name;
                    cate_id = id;
                    break;
            }
            onRefresh();
        } else if (requestCode == 200 && DataSelectionActivity.RESULT_CODE == resultCode) {
            SelectDataBean dataBean = (SelectDataBean) data.getSerializableExtra("data_bean");
            company_id = dataBean.getId();
            company_name = dataBean.getValue();
            onRefresh();
        } else if (requestCode == 300 && DataSelectionActivity.RESULT_CODE == resultCode) {
            SelectDataBean dataBean = (SelectDataBean) data.getSerializableExtra("data_bean");
            // The id is the start-end range that getJobList splits.
            salary_id = dataBean.getId();
            salary_name = dataBean.getValue();
            onRefresh();
        }
    }

    /**
     * Resets the page and clears the list before fetching, so the new results replace the old ones
     * instead of following them; the rows shown go at once, whatever the answer.
     */
    private void onRefresh() {
        page = 0;
        selectedBeans.clear();
        selectedAdapter.notifyDataSetChanged();
        getJobList(page);
    }
}
