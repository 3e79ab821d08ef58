/*
 * Two-level picker for an expected job category that hands the chosen id and name back to the
 * caller. The first list is filled once from the cate_list endpoint, and each top category can
 * carry a child list. Tapping a top category that has a child list fills the second list and shows
 * its panel. Tapping a top category without one, or any child, sets RESULT_CODE with "id" and
 * "name" extras and finishes. initOneList and initTwoList must create the lists and adapters
 * before getOneData runs, because its callback writes into those same objects.
 */
package com.lanrobex.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanrobex.online.R;
import com.lanrobex.online.adapter.ExpectedJobChildListAdapter;
import com.lanrobex.online.adapter.ExpectedJobListAdapter;
import com.lanrobex.online.base.BaseActivity;
import com.lanrobex.online.base.BaseConfig;
import com.lanrobex.online.bean.ExpectedJobListBean;
import com.lanrobex.online.net.ClientApi;
import com.lanrobex.online.net.XUtilsString;
import com.lanrobex.online.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：期望职位列表
 */
@ContentView(R.layout.activity_expected_joblist)
public class ExpectedJobListActivity extends BaseActivity {

    /**
     * Sent as the result code, not a request code, so callers match on this value in
     * onActivityResult.
     */
    public static final int RESULT_CODE = 0X6b1;

    @ViewInject(R.id.id_activity_expected_joblist_one)
    private ListView mOneListView;
    @ViewInject(R.id.id_activity_expected_joblist_two)
    private ListView mTwoListView;
    @ViewInject(R.id.id_activity_expected_joblist_two_parent)
    private LinearLayout mTwoParent;
    /**
     * A view on the second-level panel; tapping it goes through onBackPressed, which hides the
     * panel while it is shown.
     */
    @ViewInject(R.id.id_activity_expected_joblist_two_view)
    private View mView;

    /**
     * Shared by reference with listAdapter, so it is changed in place and notifyDataSetChanged
     * must follow each change.
     */
    private List<ExpectedJobListBean> jobListBeans;
    private ExpectedJobListAdapter listAdapter;
    /**
     * Holds the children of the last tapped top category; it is cleared and refilled on each tap
     * so the same list object stays bound to listChildAdapter.
     */
    private List<ExpectedJobListBean.Childs> jobChildListBeans;
    private ExpectedJobChildListAdapter listChildAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        super.initView("期望职位");
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both adapters are created before the request starts so the response never meets a null
        // list or adapter.
        initOneList();
        initTwoList();
        getOneData();
    }

    private void getOneData() {
        Map<String, String> map = BaseConfig.getMap();
        new ClientApi(mContext, "/App/Job/cate_list").postHttp(map, new XUtilsString() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JsonUtils.getJsonObject(result);
                if(JsonUtils.isSuccess(object)){
                    JSONArray array = JsonUtils.getJSONArray(object,"cates_list");
                    // Only an array that passes JsonUtils.isQualified is read; otherwise the first
                    // list stays empty.
                    if(JsonUtils.isQualified(array)){
                        for (int i = 0; i < array.length(); i++) {
                            ExpectedJobListBean bean = new ExpectedJobListBean();
                            JSONObject item = JsonUtils.getJSONArrayToJsonObject(array, i);
                            String cate_id = JsonUtils.getString(item, "cate_id");
                            String name = JsonUtils.getString(item, "name");
                            bean.setCate_id(cate_id);
                            bean.setName(name);
                            JSONArray array1 = JsonUtils.getJSONArray(item,"childs");
                            // When the child array does not pass isQualified, setChilds is never
                            // called and the bean keeps its default children; the tap handler
                            // treats a null list as a selectable leaf.
                            if(JsonUtils.isQualified(array1)){
                                ArrayList<ExpectedJobListBean.Childs> childs = new ArrayList<>();
                                for (int j = 0; j < array1.length(); j++) {
                                    ExpectedJobListBean.Childs childs1 = new ExpectedJobListBean.Childs();
                                    JSONObject item1 = JsonUtils.getJSONArrayToJsonObject(array1, j);
                                    String cate_id1 = JsonUtils.getString(item1, "cate_id");
                                    String name1 = JsonUtils.getString(item1, "name");
                                    childs1.setCate_id(cate_id1);
                                    childs1.setName(name1);
                                    childs.add(childs1);
                                }
                                bean.setChilds(childs);
                            }
                            // Items are appended without clearing first, which is fine because
                            // getOneData runs only once from initView.
                            jobListBeans.add(bean);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String ex) {

            }

            @Override
            public void onDismiss() {

            }
        });

    }

    private void initTwoList() {
        jobChildListBeans = new ArrayList<>();
        listChildAdapter = new ExpectedJobChildListAdapter(mContext, jobChildListBeans);
        mTwoListView.setAdapter(listChildAdapter);
        mTwoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes jobChildListBeans directly because that list backs the
                // second adapter.
                ExpectedJobListBean.Childs childs = jobChildListBeans.get(position);
                if(childs!=null){
                    Intent intent = new Intent();
                    intent.putExtra("id",childs.getCate_id());
                    intent.putExtra("name",childs.getName());
                    setResult(RESULT_CODE,intent);
                    finish();
                }
            }
        });
    }

    private void initOneList() {
        jobListBeans = new ArrayList<>();
        listAdapter = new ExpectedJobListAdapter(mContext, jobListBeans);
        mOneListView.setAdapter(listAdapter);
        mOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpectedJobListBean bean = jobListBeans.get(position);
                 List<ExpectedJobListBean.Childs> childs = bean.getChilds();
                // Any non-null list, even an empty one, opens the second panel instead of
                // returning a result.
                if(childs!=null){
                    jobChildListBeans.clear();
                    jobChildListBeans.addAll(childs);
                    listChildAdapter.notifyDataSetChanged();
                    mTwoParent.setVisibility(View.VISIBLE);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("id",bean.getCate_id());
                    intent.putExtra("name",bean.getName());
                    setResult(RESULT_CODE,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // isShown is true only while the panel and all its ancestors are visible, so the first
        // back press closes the panel and a second one leaves the screen.
        if(mTwoParent.isShown()){
            mTwoParent.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
}
