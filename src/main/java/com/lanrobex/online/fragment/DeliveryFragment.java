/*
 * Lists the user's job applications of one kind as a paged, pull-to-refresh list. The kind is the
 * int "type" that newInstance puts in the arguments and setArguments stores, and it is sent with
 * every request along with the page number. Refresh clears the rows and fetches page 0, load-more
 * fetches the next page, and each successful reply is turned by setDataArray into DeliveryBean
 * rows, each holding the application's ids and timestamps plus a nested company and job. A tapped
 * row opens DeliveryDetailActivity with that bean.
 */
package com.lanrobex.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.activity.DeliveryDetailActivity;
import com.lanrobex.online.adapter.DeliveryAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.bean.DeliveryBean;
import com.lanrobex.online.bean.FamousCompanyBean;
import com.lanrobex.online.bean.JobSelectedBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.CompanyDataUtils;
import com.lanrobex.online.utils.DeliveryHelper;
import com.lanrobex.online.utils.JobDataUtils;
import com.lanrobex.online.utils.JsonUtils;
import com.lanrobex.online.widget.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_delivery)
public class DeliveryFragment extends BaseFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Arguments are read here rather than in onCreateView, so type is known before initView
        // sends the first request; a Bundle without "type" gives 0.
        type = args.getInt("type");
    }

    @ViewInject(R.id.id_fragment_delivery_listview)
    private ListView listView;
    private List<DeliveryBean> deliveryBeans;
    private DeliveryAdapter adapter;
    private int type;
    private DeliveryHelper deliveryHelper;
    /**
     * Last page requested, starting at 0; reset by refresh, raised by load-more, lowered again
     * when a later page fails.
     */
    private int page = 0;

    public static DeliveryFragment newInstance(int type) {
        Bundle args = new Bundle();
        DeliveryFragment fragment = new DeliveryFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        initEntryView();
        mEntryView.setDelivery();
        initRefreshLayout(true);
        // initListView must come before getMyDelivers, since the reply handler appends to
        // deliveryBeans and notifies adapter, both created there.
        initListView();
        getMyDelivers(page);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);
        // setDataArray only appends, so the list is cleared first and page 0 replaces the old
        // rows. The adapter is told at once, so no row that is gone can be tapped.
        deliveryBeans.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        getMyDelivers(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);
        page++;
        getMyDelivers(page);
    }

    private void getMyDelivers(int page) {
        Map<String, String> map = BaseConfig.getMap();
        // The stored type and the requested page go as strings; the page parameter here shadows
        // the field of the same name.
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        new ClientApi(mContext, "/App/Resume/my_delivers").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)) {
                    JSONArray data = JsonUtils.getDataArray(jsonObject);
                    setDataArray(data);
                }
                // Runs whether the reply succeeds or not, with the row count so far; after a
                // refresh whose reply fails the success check, that count is 0.
                mEntryView.setVistivity(deliveryBeans.size());
            }

            @Override
            public void onDismiss() {
                mRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onFailure(String ex) {
                // A failed later page is asked for again on the next load-more.
                if (page > 0) {
                    // The guard reads the page this request asked for, so a failed page 0 leaves
                    // the field at 0, while a failed page 3 sets it to 2 and the next load-more
                    // asks for 3 again.
                    DeliveryFragment.this.page--;
                }
            }
        });
    }

    private void setDataArray(JSONArray jsonArray) {
        if (JsonUtils.isQualified(jsonArray)) {
            for (int i = 0; i < jsonArray.length(); i++) {
                DeliveryBean bean = new DeliveryBean();
                JSONObject jsonObject = JsonUtils.getJSONArrayToJsonObject(jsonArray, i);
                String id = JsonUtils.getString(jsonObject, "id");
                String resume_id = JsonUtils.getString(jsonObject, "resume_id");
                String job_id = JsonUtils.getString(jsonObject, "job_id");
                String company_id = JsonUtils.getString(jsonObject, "company_id");

                String status = JsonUtils.getString(jsonObject, "status");
                // status_name is filled from the item's numeric "type" field, while status comes
                // from the string "status" field.
                int status_name = JsonUtils.getNum(jsonObject, "type");
                String add_time = JsonUtils.getString(jsonObject, "add_time");
                String see_time = JsonUtils.getString(jsonObject, "see_time");
                String face_time = JsonUtils.getString(jsonObject, "face_time");
                String employ_time = JsonUtils.getString(jsonObject, "employ_time");
                String complate_time = JsonUtils.getString(jsonObject, "complate_time");

                // The nested company and job_detail objects become their own beans through
                // CompanyDataUtils and JobDataUtils, the same job converter the collection list
                // uses.
                JSONObject companyObj = JsonUtils.getJSONObject(jsonObject, "company");
                FamousCompanyBean company = setCompanyDetail(companyObj);

                JSONObject jobObj = JsonUtils.getJSONObject(jsonObject, "job_detail");
                JobSelectedBean job_detail = setJobDetail(jobObj);

                bean.setCompanyBean(company);
                bean.setJob_detail(job_detail);

                bean.setId(id);
                bean.setResume_id(resume_id);
                bean.setJob_id(job_id);
                bean.setCompany_id(company_id);
                bean.setStatus(status);
                bean.setAdd_time(add_time);
                bean.setSee_time(see_time);
                bean.setFace_time(face_time);
                bean.setEmploy_time(employ_time);
                bean.setComplate_time(complate_time);
                bean.setStatus_name(status_name);
                deliveryBeans.add(bean);
            }
            // One redraw per page after all rows are appended; an array that fails isQualified
            // adds nothing and skips the redraw.
            adapter.notifyDataSetChanged();
        }
    }

    private JobSelectedBean setJobDetail(JSONObject jobObj) {
        return JobDataUtils.getJobSelect(jobObj);
    }

    private FamousCompanyBean setCompanyDetail(JSONObject companyObj) {
        return CompanyDataUtils.getCompany(companyObj);
    }

    private void initListView() {
        deliveryBeans = new ArrayList<>();
        // One DeliveryHelper, built from the context and activity, is handed to the adapter along
        // with the list.
        deliveryHelper = new DeliveryHelper(mContext, mActivity);
        adapter = new DeliveryAdapter(mContext, deliveryBeans, deliveryHelper);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes deliveryBeans directly, so rows must keep the order they
                // were appended in.
                DeliveryBean bean = deliveryBeans.get(position);
                Intent intent = new Intent(mActivity, DeliveryDetailActivity.class);
                intent.putExtra("id", bean.getId());
                // The whole bean travels as an extra next to its id, which the Intent API allows
                // only for Serializable or Parcelable types.
                intent.putExtra("delivery", bean);
                mActivity.startActivity(intent);
            }
        });
    }
}
