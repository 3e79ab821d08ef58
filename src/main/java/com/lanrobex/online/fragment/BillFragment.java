/*
 * Loads pages of bill records from the salary_records endpoint into a ListView and opens
 * BillDetailActivity for a tapped row. newInstance puts in_add into the argument bundle,
 * setArguments copies it into a field, and each request sends it together with the current page.
 * initView builds the list and adapter before it sends the first request, because the response
 * callbacks append to billBeans and notify the adapter. The page field is shared by refresh,
 * load-more and the failure callback.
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
import com.lanrobex.online.activity.BillDetailActivity;
import com.lanrobex.online.adapter.BillAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.base.BillBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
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

@ContentView(R.layout.fragment_bill)
public class BillFragment extends BaseFragment {

    @ViewInject(R.id.id_fragment_bill_listview)
    private ListView listView;

    private List<BillBean> billBeans;
    private BillAdapter adapter;

    private String in_add;
    private int page = 0;

    /**
     * in_add can reach setArguments only through the bundle built here.
     */
    public static BillFragment newInstance(String in_add){
        Bundle bundle = new Bundle();
        BillFragment fragment = new BillFragment();
        bundle.putString("in_add",in_add);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this,inflater,container);
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Runs when newInstance attaches the bundle, so in_add is set before initView sends the
        // first request. A bundle without the key leaves in_add null.
        in_add = args.getString("in_add");

    }

    @Override
    public void initView() {
        super.initView();

        // Must come before getSalaryRecords, because the callbacks use billBeans and adapter.
        initList();
        initRefreshLayout(true);
        initEntryView();
        mEntryView.setMessage();
        // The first load asks for page 0.
        getSalaryRecords(page);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        super.onRefresh(pullToRefreshLayout);

        // Page goes back to 0 and the list is emptied before the request, so the response replaces
        // the old rows instead of adding to them. The adapter is told at once, so no row that is
        // gone can still be tapped.
        page = 0;
        billBeans.clear();
        adapter.notifyDataSetChanged();

        getSalaryRecords(page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        super.onLoadMore(pullToRefreshLayout);

        // The page is advanced before the request is sent, and goes back if the request fails. Its
        // rows are appended after the existing ones.
        page++;

        getSalaryRecords(page);
    }

    /**
     * Starts from the shared BaseConfig parameter map and adds page and in_add as text. Because of
     * the string concatenation, a null in_add is sent as the text "null".
     */
    private void getSalaryRecords(int page) {
        Map<String,String> map = BaseConfig.getMap();
        map.put("page",page+ "");
        map.put("in_add",in_add + "");
        new ClientApi(mContext, "/App/Salary/salary_records").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(jsonObject)){
                    JSONArray jsonArray = JsonUtils.getJSONArray(jsonObject,"salary_records");
                    setSalaryRecords(jsonArray);
                }
                // Runs on every reply that reaches onSuccess, even one where isSuccess is false.
                // The empty-state view therefore follows the current row count, for example 0
                // after a refresh that returned nothing.
                mEntryView.setVistivity(billBeans.size());
            }

            @Override
            public void onFailure(String error) {
                // A failed later page is asked for again on the next load-more.
                if (page > 0) {
                    // The condition reads this request's page parameter, but the decrement changes
                    // the field. Example: load-more moves the field from 2 to 3, page 3 fails, and
                    // the field goes back to 2.
                    BillFragment.this.page--;
                }
            }

            @Override
            public void onDismiss() {
                // Tells the refresh layout to finish with code 0, ending the pull or load-more
                // gesture that started this request.
                mRefreshLayout.refreshFinish(0);

            }
        });
    }

    private void setSalaryRecords(JSONArray jsonArray) {
        // Rows are appended, so page 1 comes after page 0. An array that fails isQualified adds no
        // rows, but the adapter is still notified.
        if (JsonUtils.isQualified(jsonArray)) {
            List<BillBean> beans = JsonUtils.jsonToList(jsonArray,BillBean.class);
            billBeans.addAll(beans);
        }
        adapter.notifyDataSetChanged();
    }

    private void initList(){
        // The list is created once and given to the adapter. Later code clears and fills this same
        // object, so replacing it would leave the adapter showing the old list.
        billBeans = new ArrayList<>();

        adapter = new BillAdapter(mContext,billBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes billBeans directly. This matches the row because the adapter
                // was built on this same list.
                BillBean bean = billBeans.get(position);
                Map<String,Object> map = new HashMap<String, Object>();
                // Only the record id is passed, under the key "id".
                map.put("id",bean.getId());
                ActivityUtil.switchTo(mActivity,BillDetailActivity.class,map);
            }
        });
    }

}
