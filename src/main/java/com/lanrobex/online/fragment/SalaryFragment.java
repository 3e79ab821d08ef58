/*
 * Shows the salary screen: an expense total plus two job lists, hired and completed, both loaded
 * from the salary endpoint on resume and on pull-to-refresh. initView first creates each backing
 * list and adapter and attaches it to its ListView. Every fetch then clears those same lists in
 * place, refills them by delivery status and notifies the adapters. Item clicks index into the
 * same lists, so clicks and display stay in step. Each list has a text view that is shown only
 * while the list is empty.
 */
package com.lanrobex.online.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.BankCarActivity;
import com.lanrobex.online.activity.BillActivity;
import com.lanrobex.online.activity.EmploymentDetailActivity;
import com.lanrobex.online.activity.HaveBeenHiredActivity;
import com.lanrobex.online.activity.SalaryCompletedActivity;
import com.lanrobex.online.activity.WithdrawCashActivity;
import com.lanrobex.online.adapter.JobSelectedAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 工资Fragment
 */
@ContentView(R.layout.fragment_salary)
public class SalaryFragment extends BaseFragment {
    @ViewInject(R.id.id_fragment_salary_expense)
    private TextView mExpense;
    @ViewInject(R.id.id_fragment_salary_complete_listview)
    private ListView mListComplete; //已完结
    @ViewInject(R.id.id_fragment_salary_hired_listview)
    private ListView mListHarid; //已录用
    /**
     * Created once in initView and never reassigned; the adapter and the click listener hold this
     * same reference, so it is only cleared and refilled.
     */
    private List<JobSelectedBean> CompleteBeans;
    private JobSelectedAdapter CompleteAdapter;
    private List<JobSelectedBean> HaridBeans;
    private JobSelectedAdapter HaridAdapter;
    @ViewInject(R.id.id_fragment_salary_complete_entry)
    private TextView mCompleteEntry; //空view
    @ViewInject(R.id.id_fragment_salary_hired_entry)
    private TextView mHiredEntry;

    public static SalaryFragment newInstance(String param) {
        Bundle args = new Bundle();
        SalaryFragment fragment = new SalaryFragment();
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
        initRefreshLayout(false);
        // Must run before any reply reaches setDelives, which clears and fills the lists and
        // adapters built by these two calls.
        setHaildListView();
        setCompleteListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume; unlike the personal screen, no loading dialog is shown.
        getSalaryInfo();
    }

    /**
     * 获取数据
     */
    private void getSalaryInfo() {
        Map<String, String> map = BaseConfig.getMap();
        ClientApi api = new ClientApi(mContext, "/App/Salary/index");
        api.postHttp(map, new XUtilsString() {
            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                // A reply the JSON helper does not judge successful changes nothing; onDismiss
                // still stops the refresh animation.
                if (JsonUtils.isSuccess(object)) {
                    String expense = JsonUtils.getString(object, "expense");
                    mExpense.setText(expense);
                    JSONArray delivers = JsonUtils.getJSONArray(object, "delivers");
                    setDelives(delivers);
                }
            }

            @Override
            public void onDismiss() {
                mRefreshLayout.refreshFinish(0);
            }
        });
    }

    /**
     * 取出已结束以及已录用的 list
     */
    private void setDelives(JSONArray delivers) {
        // Clearing first makes each fetch replace the lists rather than append to them. If
        // delivers is not qualified, both lists end empty and both empty-state views are shown.
        HaridBeans.clear();
        CompleteBeans.clear();
        if (JsonUtils.isQualified(delivers)) {
            for (int i = 0; i < delivers.length(); i++) {
                JSONObject object = JsonUtils.getJSONArrayToJsonObject(delivers, i);
                // The bean is built from the nested job_info object, while status is read from the
                // outer delivery object.
                JSONObject object_info = JsonUtils.getJSONObject(object, "job_info");
                JobSelectedBean bean = JobDataUtils.getJobSelect(object_info);
                int status = JsonUtils.getNum(object, "status");
                // Status 3 goes to the hired list and 4 to the completed list; any other status is
                // dropped. For example, three entries with statuses 3, 4 and 2 give one hired job
                // and one completed job.
                switch (status) {
                    case 3: //已录用
                        HaridBeans.add(bean);
                        break;
                    case 4: //已完结
                        CompleteBeans.add(bean);
                        break;
                }
            }
        }
        // Adapters are notified once, after the whole loop, rather than for each added item.
        CompleteAdapter.notifyDataSetChanged();
        HaridAdapter.notifyDataSetChanged();
        // Each empty-state view is hidden when its list has at least one item and shown otherwise.
        if (CompleteBeans.size() > 0) {
            mCompleteEntry.setVisibility(View.GONE);
        } else {
            mCompleteEntry.setVisibility(View.VISIBLE);
        }
        if (HaridBeans.size() > 0) {
            mHiredEntry.setVisibility(View.GONE);
        } else {
            mHiredEntry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        getSalaryInfo();
    }

    /**
     * xUtils binds the listed ids to onClick; the withdraw, bank card and bill entries open the
     * same screens as on the personal page.
     */
    @Event({R.id.id_fragment_salary_withdraw_cash, R.id.id_fragment_salary_withdraw_bank_car,
            R.id.id_fragment_salary_bill, R.id.id_fragment_salary_have_been_hired, R.id.id_fragment_salary_completed})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_fragment_salary_withdraw_cash:
                ActivityUtil.switchTo(mActivity, WithdrawCashActivity.class);
                break;
            case R.id.id_fragment_salary_withdraw_bank_car:
                ActivityUtil.switchTo(mActivity, BankCarActivity.class);
                break;
            case R.id.id_fragment_salary_bill: //我的账单
                ActivityUtil.switchTo(mActivity, BillActivity.class);
                break;
            case R.id.id_fragment_salary_have_been_hired: //已录用
                ActivityUtil.switchTo(mActivity, HaveBeenHiredActivity.class);
                break;
            case R.id.id_fragment_salary_completed://已结束
                ActivityUtil.switchTo(mActivity, SalaryCompletedActivity.class);
                break;

        }
    }

    /**
     * 已完结listview
     */
    private void setCompleteListView() {
        CompleteBeans = new ArrayList<>();
        CompleteAdapter = new JobSelectedAdapter(CompleteBeans, mContext);
        mListComplete.setAdapter(CompleteAdapter);
        setOnItemClick(mListComplete, CompleteBeans);
    }

    /**
     * 已录用 listView
     */
    private void setHaildListView() {
        HaridBeans = new ArrayList<>();
        HaridAdapter = new JobSelectedAdapter(HaridBeans, mContext);
        mListHarid.setAdapter(HaridAdapter);
        setOnItemClick(mListHarid, HaridBeans);
    }

    /**
     * listView 点击item
     */
    private void setOnItemClick(ListView mList, final List<JobSelectedBean> beans) {
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobSelectedBean bean = beans.get(position);
                Map<String, Object> object = new HashMap<>();
                object.put("id", bean.getId());
                ActivityUtil.switchTo(mActivity, EmploymentDetailActivity.class, object);
            }
        });
    }
}
