/*
 * Bill list: fetches salary records from /App/Salary/salary_records and shows them in a list whose
 * rows open a bill detail screen. newInstance stores its argument under in_add, setArguments
 * copies it into the in_add field, and getSalaryRecords sends it along with the page number.
 * initView creates the list and adapter before requesting page 0, so the response handler has a
 * list to append to.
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
import com.lanrobex.online.activity.BillDetailActivity;
import com.lanrobex.online.adapter.BillAdapter;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.base.BaseFragment;
import com.lanrobex.online.base.BillBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.ActivityUtil;
import com.lanrobex.online.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 账单列表
 */

@ContentView(R.layout.fragment_bill)
public class Mt_BillFragment extends BaseFragment {
    @ViewInject(R.id.id_fragment_bill_listview)
    private ListView listView;

    /**
     * Page number sent with the request; starts at 0.
     */
    private int page = 0;
    /**
     * Value taken from the arguments bundle and sent as the in_add request field.
     */
    private String in_add;
    private BillAdapter adapter;
    private List<BillBean> billBeans;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = fragmentCreate(this, inflater, container);
        return view;
    }

    /**
     * Needs a non-null bundle, since getString is called on it directly; a missing key leaves
     * in_add null, which the request then sends as the text "null".
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        in_add = args.getString("in_add");
    }

    @Override
    public void initView() {
        super.initView();
        initList();
        getSalaryRecords(page);
    }

    /**
     * The parameter shadows the page field. Both values go into the request map as strings, so
     * page 0 becomes "0". Failure and dismiss do nothing, leaving the list as it was.
     */
    private void getSalaryRecords(int page) {
        Map<String, String> map = BaseConfig.getMap();
        map.put("page", page + "");
        map.put("in_add", in_add + "");

        new ClientApi(mContext, "/App/Salary/salary_records").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                if (JsonUtils.isSuccess(object)) {
                    JSONArray array = JsonUtils.getJSONArray(object, "salary_records");
                    setSalaryRecords(array);
                }
            }

            @Override
            public void onFailure(String err) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Appends instead of replacing, so each successful call adds to the rows already shown; the
     * adapter is notified even when the array fails the isQualified check.
     */
    private void setSalaryRecords(JSONArray array) {
        if (JsonUtils.isQualified(array)) {
            billBeans.addAll(JsonUtils.jsonToList(array, BillBean.class));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化账单列表
     */
    private void initList() {

        billBeans = new ArrayList<>();
        adapter = new BillAdapter(mContext, billBeans);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes billBeans directly, which holds because the adapter
                // is built on this same list; the bean's id goes to the detail screen under the
                // key id.
                BillBean billBean = billBeans.get(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", billBean.getId());
                ActivityUtil.switchTo(mActivity, BillDetailActivity.class, map);
            }
        });
    }

    /**
     * par reaches the fragment through the bundle key in_add, which setArguments reads back.
     */
    public static Mt_BillFragment newInstance(String par) {
        Bundle args = new Bundle();
        Mt_BillFragment fragment = new Mt_BillFragment();
        args.putString("in_add", par);
        fragment.setArguments(args);
        return fragment;
    }
}
